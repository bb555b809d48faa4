/*
 * Keeps composable lambdas as object properties, so each one is built once and reused. Most of
 * them draw a player component from a fixed PlayerViewState with callbacks that do nothing.
 */
package app.player

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.localization.stringResource
import tv.app1001.android.R

internal object ComposableSingletons {
    /**
     * The RowScope receiver lets this lambda be passed where row content is expected. The label
     * comes from the localized string resource.
     */
    val skipIntroTextLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.skipIntroText))
    }
    /**
     * The fixed state has an ad playing and muted. Both toggles do nothing, and one of them uses
     * the shared EmptyCallbackLambda.
     */
    val `-AdsControlsContent-`: @Composable () -> Unit = {
        PlayerAdsControls(
            modifier = Modifier,
            playerViewState = PlayerViewState(adPlaying = true, adMute = true),
            toggleAdsMuteUnMute = {},
            toggleAdsPlayPause = EmptyCallbackLambda,
        )
    }
    /**
     * nextEpisodeCounterVisibility must be true or the time labels have nothing to show.
     */
    val `-OutlinedButtonContent-`: @Composable () -> Unit = {
        PlaybackTimeLabels(
            playerViewState = PlayerViewState(nextEpisodeCounterVisibility = true, timeRemainingForNextEpisodeSec = 5),
        )
    }
    val `-IconButtonContent-`: @Composable () -> Unit = {
        ControlButtonOverlay(
            playerViewState = PlayerViewState(mediaControlVisibility = true),
            onClick = {},
        )
    }
    val `-WeightedRowContent-`: @Composable () -> Unit = {
        Row(Modifier) {
            // weight(1f) is only reachable inside RowScope and gives the slider the row's
            // remaining width. A value of 0.5f puts the thumb midway through the default 0..1
            // range.
            Slider(
                value = 0.5f,
                onValueChange = {},
                modifier = Modifier.weight(1f)
            )
        }
    }
}
