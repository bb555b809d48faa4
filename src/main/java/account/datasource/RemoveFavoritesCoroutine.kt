/*
 * Removes all favorites through the favorites service without fetching a token, and returns any
 * failure as a Result.
 */
package account.datasource

internal class RemoveFavoritesCoroutine(
    private val firstParam: String,
    private val secondParam: String?,
    private val dataSourceImpl: AccountDataSourceImpl,
) {
    suspend operator fun invoke(): Result<Unit> =
        runCatching {
            if (firstParam.isEmpty()) throw RuntimeException()
            // This check also smart-casts secondParam to a non-null String for the call below.
            if (secondParam.isNullOrEmpty()) throw RuntimeException()
            dataSourceImpl.favoritesService.removeAllFavorites(firstParam, secondParam)
        }
}
