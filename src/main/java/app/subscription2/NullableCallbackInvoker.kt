package app.subscription2

/**
 * Invokes the callback if one was given.
 */
class NullableCallbackInvoker(private val callback: (() -> Unit)?) : Function0<Unit> {
    override fun invoke() {
        // A null callback makes this a no-op rather than an error.
        callback?.invoke()
    }
}
