/*
 * A no-argument function that hands the state's introEndTimeMs to callback.
 */
package app.player

class DurationCallback(
  val callback: (Long) -> Unit,
  val state: PlayerViewState,
) : () -> Unit {
  override fun invoke() {
    callback(state.introEndTimeMs)
  }
}
