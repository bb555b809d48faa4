package app.publish

/**
 * The locale, by its code ("en", "ar"), that CMS entries are read in.
 */
data class LocalizationKey(val locale: String)
