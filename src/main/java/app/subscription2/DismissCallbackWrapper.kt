package app.subscription2

/**
 * Wraps the onDismiss callback so it can be passed to composables.
 */
class DismissCallbackWrapper(private val onDismiss: () -> Unit) : Function0<Unit> {
    /**
     * Forwards each call directly; dismissal logic stays in the provided callback.
     */
    override fun invoke() = onDismiss()
}
