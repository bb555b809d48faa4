package app.ui.more

import androidx.compose.runtime.mutableStateOf

/**
 * A new mutable state holding false on every call, as a saveable dialog flag starts.
 */
internal object FalseSupplierC : () -> Any {
    override operator fun invoke(): Any = mutableStateOf(false)
}
