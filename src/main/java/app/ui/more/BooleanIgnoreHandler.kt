package app.ui.more

/**
 * Accepts either Boolean and does nothing, where a (Boolean) -> Unit is required.
 */
internal object BooleanIgnoreHandler : (Boolean) -> Unit {
    override operator fun invoke(ignored: Boolean) {
        // Lambda action block - ignores boolean parameter
    }
}
