/*
 * Returns the client's current session ID each time this function object is invoked.
 */
package account.datasource

import app.network.one.OneApiClient

internal class AccountSessionGetter(private val client: OneApiClient) : () -> String {
    override fun invoke(): String = client.getSessionId()
}
