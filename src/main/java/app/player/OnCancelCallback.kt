package app.player

/**
 * Invokes the owner's cancel callback, if one is set.
 */
internal class OnCancelCallback(private val owner: Cancellable) : Function0<Unit> {
    /**
     * onCancel is read at call time, so a callback set after construction still runs.
     */
    override fun invoke() {
        owner.onCancel?.invoke()
    }
}
