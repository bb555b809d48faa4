package app.subscription2

/**
 * Wraps the click callback so it can be passed to composables.
 */
class ClickCallbackWrapper(private val onClick: () -> Unit) : Function0<Unit> {
    /**
     * Forwards each call unchanged; the wrapper adds no debouncing or state.
     */
    override fun invoke() = onClick()
}
