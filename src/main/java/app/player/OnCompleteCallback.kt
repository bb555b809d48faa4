package app.player

/**
 * Invokes the owner's completion callback, if one is set.
 */
internal class OnCompleteCallback(private val owner: Cancellable) : Function0<Unit> {
    /**
     * onComplete is read at call time, so a callback set after construction still runs.
     */
    override fun invoke() {
        owner.onComplete?.invoke()
    }
}
