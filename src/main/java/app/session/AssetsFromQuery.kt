package app.session

/** Loads the pages of assets that a query names. */
interface AssetsFromQuery
