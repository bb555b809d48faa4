package app.session

/** Loads the assets of a CMS container: its query's pages, its recommendations or continue watching. */
interface AssetsFromContainer
