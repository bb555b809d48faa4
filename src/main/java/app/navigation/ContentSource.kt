package app.navigation

/** Marks an object that describes a navigation destination (its route, arguments and deep links). */
interface ContentSource
