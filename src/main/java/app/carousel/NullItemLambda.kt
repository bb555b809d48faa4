package app.carousel

/**
 * Maps any item to null.
 */
internal object NullItemLambda : (Any) -> Nothing? {
    /**
     * The argument is ignored; the return type Nothing? admits only null.
     */
    override fun invoke(it: Any): Nothing? = null
}
