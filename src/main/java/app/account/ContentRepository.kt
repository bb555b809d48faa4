package app.account

/**
 * The user's app preferences (UserAppPreferencesDataSourceImpl). Only the language is read here.
 */
fun interface ContentRepository {
    fun getLocaleCode(): String
}
