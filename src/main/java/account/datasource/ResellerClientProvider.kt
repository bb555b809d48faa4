/*
 * Builds a middleware client with a fixed base URL each time it is invoked. The client ID comes
 * from the session, and the muid repository serves as the preferences source.
 */
package account.datasource

import account.favorites.MiddlewareApiImpl
import app.network.one.OneApiClient

internal class ResellerClientProvider(
    private val dataSourceImpl: AccountDataSourceImpl,
    private val session: OneApiClient,
) : () -> MiddlewareApiImpl {
    override fun invoke(): MiddlewareApiImpl =
        MiddlewareApiImpl(
            baseUrl = "https://reseller.example/user/api/index.php/api/",
            clientIdProvider = ResellerSessionGetter(session),
            userAppPreferencesDataSource = dataSourceImpl.muidRepository,
        )
}
