/*
 * Brightcove event callback that sets the play button icon to the pause drawable for any event it
 * receives.
 */
package app.player

import androidx.compose.runtime.MutableState
import com.brightcove.player.event.Event
import tv.app1001.android.R

internal class PlayIconUpdater(
    private val playIcon: MutableState<Int>,
) : (Event) -> Unit {
    override fun invoke(event: Event) {
        playIcon.value = R.drawable.ic_pause
    }
}
