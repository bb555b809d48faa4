package app.subscription2

import androidx.compose.ui.focus.FocusState

/**
 * Passes on whether the focus state is focused and adds no logic.
 */
class ForwardBooleanState(private val onBoolean: (Boolean) -> Unit): (FocusState) -> Unit {
  override fun invoke(p1: FocusState) {
    onBoolean(p1.isFocused)
  }
}
