/*
 * Callback that does nothing; it is LoginContent's default SSO handler.
 */
package app.login

internal object NoOpCallback : () -> Unit {
    override fun invoke() {
    }
}
