/*
 * Supplies each section of the details template and the layouts that place them, each as a
 * composable taking plain values and callbacks. Colours come from the ElevateLocals palette at
 * composition time, so every section follows the current theme. While data loads, an isLoading or
 * showPlaceholder flag draws an accompanist placeholder over the section instead of hiding it. The
 * wide-screen layout hands its sections to the compact one, which passes them in order to
 * ContentDetailLayout, so both screen sizes share one arrangement.
 */
package app.contentdetail

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.stringResource
import app.theme.ElevateLocals
import app.layout2.DownloadIconButton
import app.theme.ElevateMutableColors
import com.google.accompanist.placeholder.PlaceholderDefaults
import com.google.accompanist.placeholder.material.color
import com.google.accompanist.placeholder.material.placeholder
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Image
import tv.app1001.android.R

/*
 * The sections of the detail screens' template (DetailsScreenTemplate), written as composables from
 * the compiled forms that stand beside them (TitleText, ActionButtonsContent,
 * ElevateDetailCtaButtonContent and the *Label classes), which the Compose compiler can't take as
 * source.
 */

object DetailsDimens {
    /**
     * Every spacing here is 16dp except the 8dp gap between action buttons; titleTopSpacing is
     * also the gap above the description.
     */
    val sectionSpacing = 16.dp
    val horizontalPadding = 16.dp
    val titleTopSpacing = 16.dp
    val actionsTopSpacing = 16.dp
    val actionSpacing = 8.dp
}

/**
 * Top-level aliases of DetailsDimens; PlaceholderTitleTopSpacing takes sectionSpacing, so both
 * stay 16dp together.
 */
val TitleTopSpacing = DetailsDimens.titleTopSpacing
val HorizontalPadding = DetailsDimens.horizontalPadding
val ActionSpacing = DetailsDimens.actionSpacing
val PlaceholderTitleTopSpacing = DetailsDimens.sectionSpacing

/** The palette as the detail screens read it, without the composition local's current. */
internal object AppLocals {
    val colorPalette: ElevateMutableColors @Composable get() = ElevateLocals.colorPalette.current
}

/** The placeholder's colour over a background of the given colour. */
@Composable
fun placeholderColor(color: Color): Color = PlaceholderDefaults.color(backgroundColor = color)

/**
 * Only a back button is drawn; statusBarsPadding keeps it below the system status bar.
 */
@Composable
fun DetailsTopBar(isLoading: Boolean, showPremiumBadge: Boolean, showCrown: Boolean, onNavUp: () -> Unit) {
    Row(Modifier.fillMaxWidth().statusBarsPadding()) {
        IconButton(onClick = onNavUp) {
            Icon(painterResource(R.drawable.ic_back), contentDescription = stringResource(R.string.backButton))
        }
    }
}

/** The banner with the watched progress, the overlay drawn over it. */
@Composable
fun DetailsHeader(image: Image, title: String, progress: Float, isLoading: Boolean, overlay: @Composable BoxScope.() -> Unit) {
    Box(Modifier.fillMaxSize()) {
        // BaseDetailsTemplateContent returns a content function, which is then called with this
        // Box as its scope, so the banner and overlay are laid out inside this full-size box.
        BaseDetailsTemplateContent(image, title, progress, isLoading, 0, overlay, 0)(this)
    }
}

/** The title row with the partner logo, favourite and share (ActionBar). */
@Composable
fun DetailsTitle(
    title: String,
    showCrown: Boolean,
    isLoading: Boolean,
    buttons: List<Action>,
    onClickAction: (Action) -> Unit,
    showOverlay: MutableState<Boolean>,
    overlayExpanded: MutableState<Boolean>,
) = ActionBar(
    pageTitle = title, isShowingLogo = showCrown, loadData = isLoading, actions = buttons, onAction = onClickAction,
    favoriteState = overlayExpanded, watchListState = showOverlay,
)

@Composable
fun Logo(modifier: Modifier) = ProviderLogo(modifier)

@Composable
fun DetailsInfo(info: String, isLoading: Boolean) = PlaceholderTitle(info, isLoading)

/**
 * The action row (ActionButtonsContent): the trailer as an outlined button, download as an icon
 * button showing the download's state, any other action but share and favourite as the main call to action, enabled when the state's first Play is
 * or an OSN play exists. Its label (ElevateDetailCtaButtonContent): OSN content plays on OSN+ for a
 * subscriber and asks others to subscribe; premium content for a non-subscriber asks to subscribe,
 * with the crown; anything else plays.
 */
@Composable
fun DetailsActions(
    showPlaceholder: Boolean,
    actions: List<Action>,
    state: ActionsViewState,
    onActionClick: (Action) -> Unit,
    onPlayAction: (Boolean, Boolean, String) -> Unit,
    isSubscribed: Boolean,
    isPremium: Boolean,
    title: String,
    isWatchable: Boolean,
    showCrown: Boolean,
) {
    Spacer(Modifier.height(DetailsDimens.actionsTopSpacing))
    val colors = ElevateLocals.colorPalette.current
    // The whole row shares one placeholder, so while showPlaceholder is true every button is
    // covered at once.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = DetailsDimens.horizontalPadding)
            .placeholder(visible = showPlaceholder, color = placeholderColor(colors.background)),
        horizontalArrangement = Arrangement.spacedBy(DetailsDimens.actionSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Buttons appear in the order of actions; a Share or Favorite entry adds nothing to this
        // row.
        for (action in actions) {
            // Each action that isn't Share, Favorite, Download or PlayTrailer gets its own main
            // button, so two such actions give two buttons with the same label.
            when (action) {
                is Action.Share, is Action.Favorite -> {}
                is Action.Download -> DownloadIconButton(ActionInvoker(onActionClick, action), action.asset.state, action.asset.downloadProgress)
                is Action.PlayTrailer -> OutlinedButton(
                    onClick = ActionInvoker(onActionClick, action),
                    shape = RoundedCornerShape(30),
                    border = BorderStroke(1.dp, colors.border),
                    colors = ButtonDefaults.outlinedButtonColors(backgroundColor = colors.background),
                ) { Text(stringResource(R.string.playTrailer)) }
                else -> {
                    // Only the first Play in state.actions counts: with [Play(disabled),
                    // Play(enabled)] the button stays disabled unless an OsnContentPlay is also
                    // present.
                    val play = state.actions.filterIsInstance<Action.Play>().firstOrNull()
                    // Example: [Play(isEnabled=false), OsnContentPlay] gives true; an empty list
                    // gives no Play, so false.
                    val enabled = play?.isEnabled == true || state.actions.any { it is Action.OsnContentPlay }
                    // The click goes through ConfirmActionInvoker, which gets the play logger with
                    // the subscription, premium and title values as well as onActionClick and the
                    // action, instead of calling onActionClick directly.
                    Button(
                        onClick = ConfirmActionInvoker(onPlayAction, isSubscribed, isPremium, title, onActionClick, action),
                        enabled = enabled,
                        shape = RoundedCornerShape(30),
                    ) { DetailCtaButtonContent(isWatchable, isSubscribed, showCrown) }
                }
            }
        }
    }
}

@Composable
private fun DetailCtaButtonContent(isWatched: Boolean, isOsnPlus: Boolean, isSubscribed: Boolean) {
    // The first matching branch wins: isWatched=true with isOsnPlus=false gives subscribeToWatch
    // whatever isSubscribed is; isWatched=false with isSubscribed=true also gives
    // subscribeToWatch; all false gives play.
    val text = when {
        isWatched && isOsnPlus -> stringResource(R.string.watchOnOsnPlus)
        isWatched || isSubscribed -> stringResource(R.string.subscribeToWatch)
        else -> stringResource(R.string.play)
    }
    Row {
        // The crown only appears in the isSubscribed-without-isWatched case, which is one of the
        // two subscribeToWatch cases, between 5dp gaps before the text.
        if (isSubscribed && !isWatched) {
            Spacer(Modifier.width(5.dp))
            Icon(
                painterResource(R.drawable.premium_crown), "premium content",
                Modifier.size(15.dp).align(Alignment.CenterVertically), ElevateLocals.colorPalette.current.foreground,
            )
            Spacer(Modifier.width(5.dp))
        }
        Text(text)
    }
}

@Composable
fun DetailsDescription(description: String, isLoading: Boolean) {
    // An empty description adds nothing, not even the spacer, so the next section moves up with no
    // gap.
    if (description.isNotEmpty()) {
        Spacer(Modifier.height(DetailsDimens.titleTopSpacing))
        // While loading, the placeholder colour comes from the palette's background, the same
        // source the action row uses.
        Text(
            text = description,
            modifier = Modifier.fillMaxWidth().padding(horizontal = DetailsDimens.horizontalPadding)
                .placeholder(visible = isLoading, color = placeholderColor(ElevateLocals.colorPalette.current.background)),
            color = ElevateLocals.colorPalette.current.foreground,
            fontSize = 14.sp,
            style = MaterialTheme.typography.body1,
        )
    }
}

/**
 * Directors, producer, country and cast share LabeledInfoText, which gets the value, its label's
 * string resource and the loading flag; only the provider uses its own ProviderLabelContent.
 */
@Composable
fun DetailsDirectors(directors: String, isLoading: Boolean) = LabeledInfoText(directors, R.string.director, isLoading)

@Composable
fun DetailsProducer(producer: String, isLoading: Boolean) = LabeledInfoText(producer, R.string.producers, isLoading)

@Composable
fun DetailsCountry(country: String, isLoading: Boolean) = LabeledInfoText(country, R.string.country, isLoading)

@Composable
fun DetailsProvider(provider: String, isLoading: Boolean) = ProviderLabelContent(provider, isLoading)

@Composable
fun DetailsCasts(casts: String, isLoading: Boolean) = LabeledInfoText(casts, R.string.cast, isLoading)

/**
 * Only the given content is drawn here.
 */
@Composable
fun DetailsExtraContent(showCrown: Boolean, content: @Composable () -> Unit) = content()

/** The watchlist notice after a favourite was added or removed. */
@Composable
fun DetailsOverlay(modifier: Modifier, onDismiss: () -> Unit, inWatchList: Boolean) = NotificationPopup(modifier, inWatchList, onDismiss)

/**
 * Maps onto Toast with the arguments in the order Toast takes them: the enabled flag first, then
 * onDismiss.
 */
@Composable
fun NotificationPopupContent(onDismiss: () -> Unit, enabled: Boolean) = Toast(enabled, onDismiss)

/**
 * ContentDetailLayout takes its sections by position, so the order of this argument list decides
 * which slot each section fills. The header is wrapped so that it runs with the box
 * ContentDetailLayout supplies as its scope.
 */
@Composable
fun CompactDetailsLayout(
    topBar: @Composable () -> Unit,
    header: @Composable BoxScope.() -> Unit,
    titleSection: @Composable () -> Unit,
    infoSection: @Composable () -> Unit,
    actionsSection: @Composable () -> Unit,
    descriptionSection: @Composable () -> Unit,
    directorsSection: @Composable () -> Unit,
    producerSection: @Composable () -> Unit,
    countrySection: @Composable () -> Unit,
    providerSection: @Composable () -> Unit,
    castsSection: @Composable () -> Unit,
    extraSection: @Composable () -> Unit,
) = ContentDetailLayout(
    topBar, { box -> with(box) { header() } }, titleSection, infoSection, actionsSection, descriptionSection,
    directorsSection, producerSection, countrySection, providerSection, castsSection, extraSection,
)

/** Wide screens take the same sections in the same order. */
@Composable
fun ExpandedDetailsLayout(
    topBar: @Composable () -> Unit,
    header: @Composable BoxScope.() -> Unit,
    titleSection: @Composable () -> Unit,
    infoSection: @Composable () -> Unit,
    actionsSection: @Composable () -> Unit,
    descriptionSection: @Composable () -> Unit,
    directorsSection: @Composable () -> Unit,
    producerSection: @Composable () -> Unit,
    countrySection: @Composable () -> Unit,
    providerSection: @Composable () -> Unit,
    castsSection: @Composable () -> Unit,
    extraSection: @Composable () -> Unit,
) = CompactDetailsLayout(
    topBar, header, titleSection, infoSection, actionsSection, descriptionSection,
    directorsSection, producerSection, countrySection, providerSection, castsSection, extraSection,
)

val PopupHorizontalPadding = 16.dp
val PopupVerticalPadding = 12.dp

/**
 * A null image becomes a default Image(), so CoverImage always receives one.
 */
@Composable
fun ImageContent(image: Image?, description: String, modifier: Modifier) =
    app.layout2.CoverImage(image ?: Image(), description, modifier)

/** The page could not be loaded: retry, or go back. */
@Composable
fun RetryDialog(confirmText: Int, dismissText: Int, onConfirm: () -> Unit, onDismiss: () -> Unit) =
    androidx.compose.material.AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { androidx.compose.material.TextButton(onClick = onConfirm) { Text(stringResource(confirmText)) } },
        dismissButton = { androidx.compose.material.TextButton(onClick = onDismiss) { Text(stringResource(dismissText)) } },
        title = { Text(stringResource(R.string.contentDetailUnavailable)) },
    )
