/*
 * Shows a full-screen track menu for audio, subtitle and video quality choices by hosting a
 * Compose view inside a plain Android view. The Compose view is built lazily, and within this
 * class it joins the layout only through reattachDialogView. updateTracks copies indices, track
 * lists and click callbacks into the Compose view's observable state properties. Content reads
 * those properties, so each update redraws the menu without any explicit refresh. removeDialogView
 * detaches the view, which also disposes its composition.
 */
package tv.accedo.elevate.feature.player.core

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.player.controls.TrackMenuContent
import app.theme.AppTheme
import app.theme.AppTypography
import app.theme.ElevateLocals
import app.theme.ElevateMutableColors

/**
 * Dialog view for selecting audio, subtitle and quality tracks.
 */
class TrackSelectionDialog(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    /**
     * The view is built on first access of oneStyleDialogView. That first access may come from
     * updateTracks, removeDialogView or reattachDialogView.
     */
    private val oneStyleDialogLazy: Lazy<OneStyleDialogView> = lazy { OneStyleDialogView(context) }
    private val oneStyleDialogView: OneStyleDialogView by oneStyleDialogLazy

    /**
     * Update languages of audio, subtitles tracks
     */
    @SuppressLint("ClickableViewAccessibility")
    fun updateTracks(
        audioTrackSelectedIndex: Int,
        subtitleTrackSelectedIndex: Int,
        videoQualityIndex: Int,
        audioTracks: List<String>,
        subtitleTracks: List<String>,
        qualityTracks: ArrayList<String>,
        onClickClose: () -> Unit,
        onClickAudio: (Int) -> Unit,
        onClickSubtitle: (Int) -> Unit,
        onClickVideoSize: (Int) -> Unit,
    ) {
        updateOneStyleDialogTracks(
            audioTrackSelectedIndex,
            subtitleTrackSelectedIndex,
            videoQualityIndex,
            audioTracks,
            subtitleTracks,
            qualityTracks,
            onClickClose,
            onClickAudio,
            onClickSubtitle,
            onClickVideoSize,
        )
        // The listener returns true for every event, so every touch on the dialog view is consumed
        // there. It is set again on each update.
        oneStyleDialogView.setOnTouchListener { _, _ -> true }
    }

    private fun updateOneStyleDialogTracks(
        audioTrackSelectedIndex: Int,
        subtitleTrackSelectedIndex: Int,
        videoQualityIndex: Int,
        audioTracks: List<String>,
        subtitleTracks: List<String>,
        qualityTracks: ArrayList<String>,
        onClickClose: () -> Unit,
        onClickAudio: (Int) -> Unit,
        onClickSubtitle: (Int) -> Unit,
        onClickVideoSize: (Int) -> Unit,
    ) {
        // Each assignment writes a mutableStateOf-backed property that Content reads, so Compose
        // schedules a recomposition with the new values.
        with(oneStyleDialogView) {
            this.audioTrackSelectedIndex = audioTrackSelectedIndex
            this.subtitleTrackSelectedIndex = subtitleTrackSelectedIndex
            this.videoQualityIndex = videoQualityIndex
            this.audioTracks = audioTracks
            this.subtitleTracks = subtitleTracks
            this.qualityTracks = qualityTracks
            this.onClickClose = onClickClose
            this.onClickAudio = onClickAudio
            this.onClickSubtitle = onClickSubtitle
            this.onClickVideoSize = onClickVideoSize
        }
    }

    fun removeDialogView() = removeView(oneStyleDialogView)

    inner class OneStyleDialogView(context: Context) : AbstractComposeView(context, null, 0) {

        var theme: Map<String, Int> by mutableStateOf(emptyMap())
        var localeCode: String by mutableStateOf("")
        // The -1 default stays until updateTracks supplies an index, so the menu opens with no
        // selection.
        var audioTrackSelectedIndex: Int by mutableStateOf(-1)
        var subtitleTrackSelectedIndex: Int by mutableStateOf(-1)
        var videoQualityIndex: Int by mutableStateOf(-1)
        var audioTracks: List<String> by mutableStateOf(emptyList())
        var subtitleTracks: List<String> by mutableStateOf(emptyList())
        var qualityTracks: List<String> by mutableStateOf(emptyList())
        var onClickClose: () -> Unit by mutableStateOf<() -> Unit>({})
        var onClickAudio: (Int) -> Unit by mutableStateOf<(Int) -> Unit>({})
        var onClickSubtitle: (Int) -> Unit by mutableStateOf<(Int) -> Unit>({})
        var onClickVideoSize: (Int) -> Unit by mutableStateOf<(Int) -> Unit>({})

        init {
            // Detaching from the window disposes the composition. The state properties live on the
            // view itself, so a reattached view recomposes with the last values it was given.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
        }

        @Composable
        override fun Content() {
            // Entries in the theme map override the default colors. The empty default map leaves
            // every color unchanged.
            val ourColors = ElevateMutableColors().withOverrides(theme)
            val ourTypography = AppTypography.defaultTypographyState.apply {
                // Only the exact code "ar" selects the alternate typography. Any other code,
                // including the empty default, selects the default typography. The choice is
                // written into the shared defaultTypographyState object rather than a copy.
                typography.value = if (localeCode == "ar") {
                    AppTypography.alternateTypography
                } else {
                    AppTypography.defaultTypography
                }
            }
            AppTheme.ProvideTheme(ourColors, ourTypography) {
                TrackMenuContent(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(ElevateLocals.colorPalette.current.alternativeBackground),
                    audioIndex = audioTrackSelectedIndex,
                    subtitleIndex = subtitleTrackSelectedIndex,
                    qualityIndex = videoQualityIndex,
                    audios = audioTracks,
                    subtitles = subtitleTracks,
                    videoQualities = qualityTracks,
                    onClickClose = onClickClose,
                    onClickAudio = onClickAudio,
                    onClickSubtitle = onClickSubtitle,
                    onClickVideoSize = onClickVideoSize,
                )
            }
        }
    }

    /**
     * Removing first matters because addView throws if the view already has a parent. The sequence
     * leaves exactly one copy of the dialog, as the last child.
     */
    fun reattachDialogView() {
        removeView(oneStyleDialogView)
        addView(oneStyleDialogView)
    }
}
