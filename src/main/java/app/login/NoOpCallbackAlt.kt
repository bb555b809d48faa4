/*
 * Callback that does nothing; it is LoginContent's default credentials submit handler.
 */
package app.login

internal object NoOpCallbackAlt : () -> Unit {
    override fun invoke() {
    }
}
