/*
 * Callback that does nothing; it is LoginScreen's default credentials submit handler.
 */
package app.login

internal object NoOpActionAlt : () -> Unit {
    override fun invoke() {
    }
}
