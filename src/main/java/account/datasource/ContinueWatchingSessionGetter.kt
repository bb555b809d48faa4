/*
 * Returns the session client's current session ID on each invocation.
 */
package account.datasource

import app.network.one.OneApiClient

internal class ContinueWatchingSessionGetter(private val session: OneApiClient) : () -> String {
    override fun invoke(): String = session.getSessionId()
}
