package app.contentdetail

import androidx.compose.runtime.MutableState

/** Action that sets the given flag state to `false` */
class ClearFlagAction(private val state: MutableState<Boolean>) : () -> Unit {
  /**
   * Only ever clears the flag; setting it true is left to callers.
   */
  override fun invoke() {
    state.value = false
  }
}
