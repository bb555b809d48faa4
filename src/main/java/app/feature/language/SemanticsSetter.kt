/*
 * Semantics block that stores the given Measurer as the receiver's designInfoProvider, exposing
 * ConstraintLayout design information through semantics.
 */
package app.feature.language

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

@Suppress("FunctionName")
private class SemanticsSetter(private val value: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = value
    }
}
