package app.session

/** Loads the shows of a category, a page at a time. */
interface ShowsByCategoryContract
