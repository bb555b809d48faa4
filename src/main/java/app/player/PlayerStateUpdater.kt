package app.player

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

/**
 * Toggles the ad mute flag in the player view state.
 *
 * @property activity The player activity instance
 * @property stateHolder Compose state holding the player view state
 */
internal class PlayerStateUpdater(
    private val activity: PlayerActivity,
    private val stateHolder: State<PlayerViewState>
) : Function0<Unit> {
    override fun invoke() {
        val viewModel = activity.viewModel
        // This negates the value read from the Compose state, not from the flow, so both must hold
        // the same value for the toggle to flip it.
        val adMute = !stateHolder.value.adMute
        viewModel.playerState.update { it.copy(adMute = adMute) }
    }
}
