package app.player

import androidx.compose.runtime.MutableState

internal class BottomViewHeightUpdate(
    private val controller: BrightcoveController,
    private val heightState: MutableState<Int>,
) {
    // Sizes the bottom view to the given height minus the seek bar's height.
    fun update() =
        controller.bottomView.run {
            val params = layoutParams
            params.height = heightState.value - controller.seekBar.height
            // Assigning layoutParams back makes the view request a new layout. Changing the height
            // field alone does not.
            layoutParams = params
        }
}
