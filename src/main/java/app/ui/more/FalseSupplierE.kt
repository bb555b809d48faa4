package app.ui.more

/**
 * Passes false to androidx.activity.o_2.X on every call and returns the result.
 */
internal object FalseSupplierE : () -> Any {
    override operator fun invoke(): Any = androidx.activity.o_2.X(false)
}
