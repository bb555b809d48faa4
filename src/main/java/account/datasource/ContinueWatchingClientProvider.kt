/*
 * Builds a middleware client each time it is invoked. The base URL is read anew from the remote
 * application configuration, the client ID comes from the session, and the muid repository serves
 * as the preferences source.
 */
package account.datasource

import account.favorites.MiddlewareApiImpl
import app.network.one.OneApiClient

internal class ContinueWatchingClientProvider(
    private val dataSourceImpl: AccountDataSourceImpl,
    private val session: OneApiClient,
) : () -> MiddlewareApiImpl {
    override fun invoke(): MiddlewareApiImpl =
        MiddlewareApiImpl(
            baseUrl = dataSourceImpl.remoteDataSource.getApplicationConfiguration().continueWatchingBaseUrl,
            clientIdProvider = ContinueWatchingSessionGetter(session),
            userAppPreferencesDataSource = dataSourceImpl.muidRepository,
        )
}
