/*
 * Removes one favorite through the favorites service after fetching a token, and returns any
 * failure as a Result.
 */
package account.datasource

internal class RemoveFavoriteCoroutine(
    private val firstParam: String,
    private val secondParam: String,
    private val dataSourceImpl: AccountDataSourceImpl,
) {
    suspend operator fun invoke(): Result<Unit> =
        runCatching {
            val token = dataSourceImpl.fetchToken().getOrNull()?.token
            // An empty first parameter or a missing token fails the Result before the service is
            // called.
            if (firstParam.isEmpty() || token.isNullOrEmpty()) {
                throw RuntimeException()
            }
            dataSourceImpl.favoritesService.removeFavorites(firstParam, token, secondParam)
        }
}
