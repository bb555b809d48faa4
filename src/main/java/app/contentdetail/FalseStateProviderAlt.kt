/*
 * The same false-initialized state factory, used by DetailsScreenTemplate to seed the saved
 * showOverlay flag.
 */
package app.contentdetail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object FalseStateProviderAlt : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> =
        mutableStateOf(value = false)
}
