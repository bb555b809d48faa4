/*
 * Adds one favorite through the favorites service after fetching a token, and returns every
 * outcome, including failed checks, as a Result.
 */
package account.datasource

internal class AddFavoriteCoroutine(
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
            dataSourceImpl.favoritesService.addFavorites(firstParam, token, secondParam)
        }
}
