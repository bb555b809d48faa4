/*
 * Renders the episode rows of a show-detail tab with Jetpack Compose. EpisodeList draws either
 * five placeholder rows while loading or one EpisodeDetails row per episode, passing the same
 * premium, watched and showDetails flags to every row. Each EpisodeDetails row places an
 * EpisodeThumbnail, which may carry a premium scrim and crown, beside the title and duration and a
 * column of share, download and expand controls. Below the row it adds an optional watch-progress
 * bar, the expandable description, a spacer and a divider. The expand flag is remembered per row,
 * while play and download taps go back to the caller through callbacks.
 */
package app.showdetail.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import common.ShareHelper
import com.google.accompanist.placeholder.placeholder
import app.layout2.CoverImage as ImageContent
import app.layout2.ProgressBar
import app.layout2.DownloadIconButton
import app.util2.selectImage
import java.util.concurrent.TimeUnit
import app.theme.AppTheme.defaultColors as DefaultAppColors
import app.theme.ElevateLocals.colorPalette as LocalAppColors
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Image
import tv.app1001.android.R

@Composable
fun EpisodeList(
    episodes: List<Episode>,
    isLoading: Boolean,
    showDetails: Boolean,
    onClickEpisodePlay: (episode: Episode) -> Unit,
    onClickEpisodeDownload: (episode: Episode) -> Unit,
    isPremium: Boolean,
    isWatched: Boolean
){
    // isLoading wins over the data: while it is true the episodes list is ignored and exactly five
    // placeholder rows appear, and when it is false an empty list draws nothing.
    if(isLoading) repeat(5){
        EpisodePlaceholder();
    } else for (episode in episodes) {
        // The premium and watched flags are list-wide, so every row makes the same overlay
        // decision, and showDetails decides whether thumbnails accept play taps.
        EpisodeDetails(
            episode = episode,
            showDetails = showDetails,
            onClickPlay = onClickEpisodePlay,
            onClickDownload = onClickEpisodeDownload,
            isPremium = isPremium,
            isWatched = isWatched
        )
    }
}

@Composable
fun EpisodeThumbnail(
    episode: Episode,
    showPlay: Boolean,
    onClickPlay: (episode: Episode) -> Unit
){
    // A 52dp height with a 16:9 aspect ratio gives a width of about 92.4dp (52 × 16 / 9).
    Box(modifier = Modifier.height(52.dp).aspectRatio(1.7777778f)) {
        val image=episode.images.selectImage(Image.Type.BackdropClean)
        // The null content description keeps the image out of accessibility, and the clip rounds
        // it to the theme's small shape.
        ImageContent(
            image,
            null,
            Modifier.matchParentSize().clip(MaterialTheme.shapes.small)
        )
        // Transparent overlay that makes the whole thumbnail clickable
        if(showPlay) Box(Modifier.matchParentSize().clickable { onClickPlay(episode) })
    }
}

@Composable
fun EpisodePlaceholder() {
    Row(modifier = Modifier
        .padding(16.dp)
    ) {
        // This uses the same 52dp, 16:9 box as the real thumbnail, so loading rows take the same
        // space as loaded ones.
        Box(
            Modifier
                .height(52.dp)
                .aspectRatio(1.7777778f)
                .placeholder(
                    visible = true,
                    color = LocalAppColors.current.accent
                )
        )
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = 12.dp, vertical = 12.dp)
                .weight(1f)
                .align(Alignment.CenterVertically),
        ) {
            // The two texts are never read as content; they only size the placeholder bars drawn
            // over them.
            val colors = DefaultAppColors
            Text(
                text = "S.1 E.2",
                style = MaterialTheme.typography.subtitle1,
                modifier = Modifier.placeholder(
                    visible = true,
                    color = colors.accent
                )
            )
            Text(
                text = "34 Mins.",
                style = MaterialTheme.typography.subtitle1,
                modifier = Modifier.placeholder(
                    visible = true,
                    color = colors.accent
                )                )
        }
    }
}

@Composable
fun EpisodeDetails(
    episode: Episode,
    showDetails: Boolean,
    onClickPlay: (episode: Episode) -> Unit,
    onClickDownload: (episode: Episode) -> Unit,
    isPremium: Boolean,
    isWatched: Boolean
) {
    // The description is collapsed at first; the arrow button flips this flag and the description
    // text below reads it.
    val description = remember { mutableStateOf(false) }
    // The context is read here during composition because the share click lambda runs outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    val paddingHorizontal = 16.dp
    Row(modifier = Modifier.padding(paddingHorizontal)) {
        Box {
            EpisodeThumbnail(
                episode = episode,
                showPlay = showDetails,
                onClickPlay = onClickPlay
            )
            // Overlay and crown icon for premium episodes
            if (isPremium && !isWatched) {
                // This box matches the thumbnail's 52dp, 16:9 size so the scrim covers it exactly,
                // and it appears only for premium episodes not yet watched.
                Box(
                    Modifier
                        .height(52.dp)
                        .aspectRatio(1.7777778f)
                        .background(scrim(LocalAppColors.current.overlay))
                )
                // The crown is centred over the thumbnail through the enclosing Box's align.
                Icon(
                    painterResource(R.drawable.premium_crown),
                    "premium content",
                    Modifier.align(Alignment.Center),
                    tint = LocalAppColors.current.colorOnAccent
                )
            }
        }
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 12.dp)
        ) {
            Text(
                text = episode.title,
                style = MaterialTheme.typography.body1
            )
            // The duration is in milliseconds and toMinutes truncates, so 2,039,000 ms gives 33,
            // and anything under 60,000 ms gives 0, which hides the line.
            val durationMinutes = TimeUnit.MILLISECONDS.toMinutes(episode.duration)
            if (durationMinutes > 0) {
                // Medium content alpha dims the duration relative to the title.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Text(
                        text = stringResource(R.string.minutes, "$durationMinutes"),
                        style = MaterialTheme.typography.body2,
                    )
                }
            }
        }

        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            androidx.compose.foundation.Image(
                painter = painterResource(R.drawable.share_arrow),
                contentDescription = "",
                // Shares the episode
                modifier = Modifier.clickable { ShareHelper.share(episode, context, 2) },
                contentScale = ContentScale.Fit
            )
            // Downloads the episode; the ring shows its download's state.
            DownloadIconButton({ onClickDownload(episode) }, episode.state, episode.downloadProgress)
            // The current flag selects between the arrow_down and arrow_up drawables, and the
            // click inverts it. clearAndSetSemantics leaves the button with no accessibility
            // semantics.
            ToggleIconButton(
                description.value,
                R.drawable.arrow_down,
                R.drawable.arrow_up,
                { description.value = !description.value },
                Modifier.clearAndSetSemantics { },
                ContentAlpha.medium
            )
        }
    }
    // The bar appears only once some progress exists and spans the full width, inset by the same
    // 16dp as the row.
    if (episode.watchedProgress > 0f) ProgressBar(
        episode.watchedProgress,
        Modifier
            .fillMaxWidth()
            .padding(horizontal = paddingHorizontal)
    )
    // The expanded description is capped at five lines.
    if (description.value) Text(
        text = episode.description,
        modifier = Modifier.padding(paddingHorizontal),
        maxLines = 5,
        style = MaterialTheme.typography.body2
    )
    // The 16dp value is reused as vertical space before the divider that separates this row from
    // the next.
    Spacer(Modifier.height(paddingHorizontal))
    Divider()
}
