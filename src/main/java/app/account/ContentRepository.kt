package app.account

/**
 * The user's app preferences as the content and middleware clients read them.
 */
interface ContentRepository {
    fun getLocaleCode(): String
}
