/*
 * Callback that does nothing; it is LoginScreen's default SSO handler.
 */
package app.login

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
