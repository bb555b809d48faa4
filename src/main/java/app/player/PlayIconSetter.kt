/*
 * Acts as a player event listener that switches the shown control icon to the play drawable
 * whenever it is invoked, ignoring the event it receives.
 */
package app.player

import androidx.compose.runtime.MutableState
import com.brightcove.player.event.Event
import tv.app1001.android.R

internal class PlayIconSetter(
    private val playIconState: MutableState<Int>,
) : (Event) -> Unit {
    @Suppress("MemberVisibilityCanBePrivate")
    override fun invoke(
        @Suppress(
            "UNUSED_PARAMETER",
        )
        event: Event,
    ) {
        playIconState.value = R.drawable.ic_play
    }
}
