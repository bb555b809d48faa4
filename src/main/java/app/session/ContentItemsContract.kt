package app.session

/** Loads the movies of a category, a page at a time. */
interface ContentItemsContract
