package app.contentdetail

import androidx.compose.runtime.MutableState
import tv.accedo.elevate.domain.model.Action

/** Callback wrapper for a favorite [action]. Triggers [onClick], marks it as processing and stores the favorite state */
class FavoriteActionHandler(
  private val onClick: (Action) -> Unit,
  private val action: Action,
  private val isProcessing: MutableState<Boolean>,
  private val isFavorite: MutableState<Boolean>
) : () -> Unit {
  /**
   * action must be Action.Favorite; otherwise the cast throws after onClick and the processing
   * flag have already run.
   */
  override fun invoke() {
    onClick(action)
    isProcessing.value = true
    isFavorite.value = (action as Action.Favorite).isFavorite
  }
}
