/*
 * Draws the carousel tiles for media assets in three forms: an image card with a badge and a
 * per-type caption, a banner with a subscribe or watch button, and an empty placeholder box.
 * AssetCard stacks its layers in one Box. The cover image and badge go first, then a caption and
 * progress bar chosen by the asset's runtime type. SubscribeAssetCard overlays a button and a
 * crown on a banner image. Taps are passed back to the caller through the onClick and
 * onSubscribeClick lambdas. Colours come from the theme locals, and the composables keep no state.
 */
package app.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics.Analytics3
import app.layout2.BannerImage
import app.layout2.CoverImage
import app.layout2.ProgressBar
import app.localization.formatStringResource
import app.localization.stringResource
import app.theme.ElevateLocals
import app.theme.ElevateShapes
import app.theme.AppTheme as ElevateTheme
import app.theme.containerColor as badgeColor
import androidx.compose.material.ContentAlpha
import app.util2.gradientOverlay
import app.util2.selectImage
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Category
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.ViewAll
import tv.app1001.android.R

/**
 * Builds the tile in two passes over the asset. The first pass adds the image and badge unless the
 * asset is a Category or ViewAll. The second pass adds a caption and progress bar by type. The
 * caller must set hideBadge, and onClick may be null.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AssetCard(
    modifier: Modifier = Modifier,
    asset: Asset,
    imageType: Image.Type,
    onClick: ((Asset) -> Unit)? = null,
    showTitle: Boolean = true,
    hideBadge: Boolean
) {
    // The click lambda is always attached, so with a null onClick the card still reacts to taps
    // but does nothing; zero elevation keeps it flat.
    Card(
        onClick = { onClick?.invoke(asset) },
        modifier = modifier,
        shape = ElevateShapes.card,
        backgroundColor = ElevateLocals.colorPalette.current.accent,
        elevation = 0.dp
    ) {
        // Box draws its children in declaration order, so the image and badge sit underneath the
        // text and progress bar added by the later when block.
        Box(Modifier.background(ElevateTheme.colors.alternativeBackground)) {
            // Category and ViewAll tiles get no image and no badge, only their centred title on
            // the plain alternative background.
            if (asset !is Category && asset !is ViewAll) {
                Box(Modifier.fillMaxSize()) {
                    // matchParentSize makes the image fill the card without setting its size. The
                    // gradient runs from transparent to 70% black, so it darkens the bottom, where
                    // the captions are aligned.
                    CoverImage(
                        asset.images.selectImage(imageType),
                        null,
                        Modifier
                            .matchParentSize()
                            .gradientOverlay(listOf(Color.Transparent, Color.Black.copy(alpha = 0.7f)))
                    )
                    // With no alignment given, the badge sits at the top-start corner. Only its
                    // bottom-end corner is rounded, and its minimum size is 20 by 22 dp, which
                    // widens to fit the "free" text.
                    if (!hideBadge) {
                        Box(
                            Modifier
                                .defaultMinSize(20.dp, 22.dp)
                                .clip(
                                    RoundedCornerShape(
                                        topStart = 0.dp,
                                        topEnd = 0.dp,
                                        bottomEnd = 5.dp,
                                        bottomStart = 0.dp
                                    )
                                )
                                .background(badgeColor(ElevateTheme.colors.highlight))
                        ) {
                            // The checks run in order, so premium wins when both flags are set.
                            // Premium and Osn assets both get the same crown icon, and every other
                            // asset gets the localized "free" label.
                            when {
                                asset.isPremiumContent -> Icon(
                                    painter = painterResource(R.drawable.premium_crown),
                                    contentDescription = "premium content",
                                    modifier = Modifier
                                        .size(10.dp, 13.dp)
                                        .align(Alignment.Center),
                                    tint = ElevateTheme.colors.accent
                                )

                                asset.isOsnContent -> Icon(
                                    painter = painterResource(R.drawable.premium_crown),
                                    contentDescription = "premium content",
                                    modifier = Modifier
                                        .size(10.dp, 13.dp)
                                        .align(Alignment.Center),
                                    tint = ElevateTheme.colors.accent
                                )

                                else -> Text(
                                    text = stringResource(R.string.free),
                                    modifier = Modifier.padding(horizontal = 3.dp),
                                    color = ElevateTheme.colors.accent,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Medium
                                )
                            }
                        }
                    }
                }
            }
            // The overlay is chosen by the runtime subtype. Category and ViewAll share one branch,
            // and any other Asset falls through to else.
            when (asset) {
                is Category,
                is ViewAll -> {
                    // The title is centred in the card with 12 dp side padding and is cut with an
                    // ellipsis after two lines.
                    Text(
                        text = asset.title,
                        modifier = Modifier
                            .padding(horizontal = 12.dp)
                            .align(Alignment.Center),
                        color = ElevateTheme.colors.colorOnBackground,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.caption
                    )
                }

                is Episode -> {
                    // showTitle only hides the text column; the progress bar below still depends
                    // on watchedProgress alone.
                    if (showTitle) {
                        // The column is pinned bottom-start and fills the width. It stacks the
                        // show title, the season/episode line and a spacer.
                        Column(
                            Modifier
                                .align(Alignment.BottomStart)
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(horizontal = 4.dp)
                        ) {
                            Text(
                                text = asset.showTitle,
                                color = ElevateTheme.colors.colorOnBackground,
                                fontSize = 14.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.body2
                            )
                            // The whole Episode is handed to formatStringResource as the format
                            // argument, so that call decides how season and episode numbers
                            // appear.
                            Text(
                                text = formatStringResource(
                                    id = R.string.seasonAndEpisodeWithNumber,
                                    asset
                                ),
                                color = ElevateTheme.colors.colorOnBackground,
                                fontSize = 12.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.caption
                            )
                            // This 8 dp spacer lifts the text above the bottom edge, where the
                            // progress bar is drawn.
                            Spacer(
                                Modifier
                                    .fillMaxWidth()
                                    .height(8.dp)
                            )
                        }
                    }
                    // The bar shows only for strictly positive progress. For example, 0.25f shows
                    // a bar, while 0f hides it. It is added after the text, so it draws over the
                    // bottom of the card at full width.
                    if (asset.watchedProgress > 0f) {
                        ProgressBar(
                            progress = asset.watchedProgress,
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.BottomCenter)
                        )
                    }
                }

                is Movie -> {
                    if (showTitle) {
                        // A movie has a single title line at bottom-start, with 8 dp padding on
                        // the sides and bottom, so it sits in the gradient area.
                        Text(
                            text = asset.title,
                            modifier = Modifier
                                .align(Alignment.BottomStart)
                                .padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
                            color = ElevateTheme.colors.colorOnBackground,
                            fontSize = 14.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.body2
                        )
                    }
                    // The same rule as for episodes: a bar only when watchedProgress is above
                    // zero.
                    if (asset.watchedProgress > 0f) {
                        ProgressBar(
                            progress = asset.watchedProgress,
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.BottomCenter)
                        )
                    }
                }

                else -> {
                    // Any other asset type gets only a one-line caption with 12 dp bottom padding
                    // and never a progress bar.
                    if (showTitle)
                        Text(
                            text = asset.title,
                            modifier = Modifier
                                .align(Alignment.BottomStart)
                                .padding(start = 4.dp, end = 4.dp, bottom = 12.dp),
                            color = ElevateTheme.colors.colorOnBackground,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.caption
                        )
                }
            }
        }
    }
}

/**
 * Shows a banner image and, for viewers who are not subscribed, a bottom button whose action and
 * label depend on the asset's premium and Osn flags.
 */
@Composable
fun SubscribeAssetCard(
    modifier: Modifier = Modifier,
    asset: Asset,
    onClick: ((Asset) -> Unit)? = null,
    onSubscribeClick: () -> Unit,
    isSubscribed: Boolean
) {
    Box(modifier.fillMaxSize()) {
        // Tapping the banner forwards the asset to onClick, which does nothing when onClick is
        // null.
        BannerImage(modifier, asset.images.selectImage(Image.Type.Banner)) {
            onClick?.invoke(asset)
        }
        // When isSubscribed is true, neither the button nor the crown below is drawn, leaving only
        // the banner.
        if (!isSubscribed) {
            Column(Modifier.align(Alignment.BottomCenter)) {
                Button(
                    onClick = {
                        if (asset.isPremiumContent) {
                            // For premium assets, the subscribe callback runs first, and then a
                            // SubscribeClickTracker event for this asset is sent through
                            // Analytics3.
                            onSubscribeClick()
                            Analytics3.get()
                                .track(
                                    SubscribeClickTracker(
                                        asset
                                    )
                                )
                        } else {
                            // Non-premium assets, Osn-only ones included, act just like a banner
                            // tap.
                            onClick?.invoke(asset)
                        }
                    },
                    shape = RoundedCornerShape(50),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = ElevateLocals.colorPalette.current.alternativeBackground,
                        contentColor = ElevateLocals.colorPalette.current.colorOnBackground,
                        disabledBackgroundColor = ElevateLocals.colorPalette.current.colorOnBackground.copy(alpha = ContentAlpha.disabled)
                    )
                ) {
                    Text(
                        when {
                            asset.isOsnContent -> {
                                if (isSubscribed)
                                    stringResource(id = R.string.watchOnOsnPlus)
                                else stringResource(id = R.string.subscribeToWatch)
                            }

                            asset.isPremiumContent -> stringResource(id = R.string.subscribeToWatch)
                            else -> stringResource(id = R.string.watchForFree)
                        }
                    )
                }
                // This 30 dp spacer keeps the button off the bottom edge of the banner.
                Spacer(Modifier.height(30.dp))
            }
        }
        // The crown circle at the top end shows only for premium assets when the viewer is not
        // subscribed. Assets that are only Osn get no crown here.
        if (!isSubscribed && asset.isPremiumContent) {
            Box(
                Modifier
                    .align(Alignment.TopEnd)
                    .size(30.dp, 30.dp)
                    .padding(3.dp)
                    .clip(CircleShape)
                    .background(ElevateLocals.colorPalette.current.highlight)
            ) {
                // The 15 dp crown is centred in a 30 dp box with 3 dp padding. The padding is
                // applied before the clip, so the highlight circle is inset inside the box.
                Icon(
                    painter = painterResource(R.drawable.premium_crown),
                    contentDescription = "premium content",
                    modifier = Modifier
                        .size(15.dp, 15.dp)
                        .align(Alignment.Center),
                    tint = ElevateLocals.colorPalette.current.accent
                )
            }
        }
    }
}

/**
 * Fills the space it is given with the same alternative background that AssetCard uses for its
 * inner Box. It has no content.
 */
@Composable
fun AssetPlaceholder(modifier: Modifier = Modifier) {
    BoxWithConstraints(
        modifier
            .fillMaxSize()
            .background(ElevateLocals.colorPalette.current.alternativeBackground)
    ) {
    }
}
