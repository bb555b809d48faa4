/*
 * Builds a content details screen in Compose. DetailsScreenTemplate takes all screen data and
 * callbacks, applies the caller's theme overrides, and hands one lambda per section to
 * ResponsiveLayout, which picks a compact or expanded arrangement from the screen width. Two saved
 * Boolean states are shared by the title section and the overlay. The retry and confirm dialogs
 * follow the caller's flags. Analytics fires once for premium titles and for each non-empty title,
 * and LabeledInfoText renders a bold label followed by its value.
 */
package app.contentdetail

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.material.placeholder
import app.localization.stringResource as localizedString
import app.infopopup.ClaimModal as ConfirmDialog
import app.theme.AppTheme.ProvideTheme as AppTheme
import app.theme.ElevateDimens
import app.theme.ElevateLocals
import app.theme.mutedColor
import app.analytics.Analytics3 as Analytics
import app.analytics.ScreenViewAction
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Image
import tv.app1001.android.R

/**
 * Loading, error and dialog visibility all come from the caller, and most sections receive
 * isLoading so their placeholders show together.
 */
@Composable
fun DetailsScreenTemplate(
    onNavUp: () -> Unit,
    onRefreshPage: () -> Unit,
    onDialogConfirm: () -> Unit = EmptyAction,
    onDialogDismiss: () -> Unit = EmptyActionAlt,
    showError: Boolean,
    isLoading: Boolean,
    showDialog: Boolean = false,
    themeMap: Map<String, Int>,
    headerImage: Image,
    progress: Float = 0f,
    headerOverlay: @Composable BoxScope.() -> Unit = {},
    title: String,
    info: String,
    buttons: List<Action>,
    onClickAction: (Action) -> Unit,
    description: String,
    directors: String,
    producer: String,
    country: String,
    provider: String,
    casts: String,
    buttonState: ActionsViewState,
    dynamicContent: @Composable () -> Unit,
    isPremium: Boolean,
    logWatchingEvent: (Boolean, Boolean, String) -> Unit,
    isWatchable: Boolean,
    showID: String,
    showCrown: Boolean
) {
    // Overlay visibility and its flag survive configuration changes
    val showOverlay: MutableState<Boolean> = rememberSaveable(init = FalseStateProviderAlt)
    // Both states are passed as MutableState to DetailsTitle, so it can open the overlay; here
    // showOverlay is only cleared by the overlay's dismiss callback, and overlayExpanded is only
    // read.
    val overlayExpanded: MutableState<Boolean> = rememberSaveable(init = FalseStateProvider)
    // The badge shows only for premium content the user cannot watch: isWatchable=false with
    // isPremium=true gives true, while a watchable premium title gives false.
    val showPremiumBadge = !isWatchable && isPremium
    if (isPremium) {
        // Keyed on Unit, so the event is tracked once while isPremium stays true; if isPremium
        // turns false and then true again, the effect re-enters composition and tracks again.
        LaunchedEffect(Unit) {
            Analytics.getInstance().track(PremiumTitleTrack(showID, title))
        }
    }
    val colors = ElevateLocals.colorPalette.current
    // Colors start from the current palette and are adjusted by themeMap, so every section and
    // dialog below sees the overridden colors.
    AppTheme(colors.withOverrides(themeMap)) {
        ResponsiveLayout(
            topBar = { DetailsTopBar(isLoading, showPremiumBadge, showCrown, onNavUp) },
            header = { DetailsHeader(headerImage, title, progress, isLoading, headerOverlay) },
            titleSection = {
                DetailsTitle(title, showCrown, isLoading, buttons, onClickAction, showOverlay, overlayExpanded)
            },
            infoSection = { DetailsInfo(info, isLoading) },
            actionsSection = {
                DetailsActions(
                    isLoading, buttons, buttonState, onClickAction, logWatchingEvent,
                    isWatchable, isPremium, showID, showCrown, showPremiumBadge
                )
            },
            descriptionSection = { DetailsDescription(description, isLoading) },
            directorsSection = { DetailsDirectors(directors, isLoading) },
            producerSection = { DetailsProducer(producer, isLoading) },
            countrySection = { DetailsCountry(country, isLoading) },
            providerSection = { DetailsProvider(provider, isLoading) },
            castsSection = { DetailsCasts(casts, isLoading) },
            extraSection = { DetailsExtraContent(showCrown, dynamicContent) }
        )
        // Emitted after the layout in the same theme content; its dismiss lambda resets
        // showOverlay, and the expanded look comes from the saved flag.
        if (showOverlay.value) {
            DetailsOverlay(
                Modifier
                    .navigationBarsPadding()
                    .padding(horizontal = DetailsDimens.horizontalPadding, vertical = DetailsDimens.sectionSpacing),
                { showOverlay.value = false },
                overlayExpanded.value
            )
        }
        // Confirming refreshes the page and dismissing navigates up; this dialog and the confirm
        // dialog are independent, so both can appear at once.
        if (showError) {
            RetryDialog(
                confirmText = R.string.retry,
                dismissText = R.string.backButton,
                onConfirm = onRefreshPage,
                onDismiss = onNavUp
            )
        }
        if (showDialog) {
            ConfirmDialog(onDialogConfirm, onDialogDismiss)
        }
    }
    // Keyed on title, so a screen view is logged again whenever the title changes, and an empty
    // title logs nothing.
    DisposableEffect(title) {
        if (title.isNotEmpty()) {
            Analytics.getInstance().trackEvent(ScreenViewAction(title, "details"))
        }
        onDispose {}
    }
}

/**
 * A fixed 30dp height with FillHeight scaling makes the width follow the image's aspect ratio.
 */
@Composable
fun ProviderLogo(
    modifier: Modifier = Modifier
) {
    androidx.compose.foundation.Image(
        painter = painterResource(R.drawable.osn_logo),
        contentDescription = "partner content",
        modifier = modifier.height(30.dp),
        contentScale = ContentScale.FillHeight
    )
}

/**
 * All twelve section lambdas go in the same order to whichever layout is chosen, e.g. an 800dp
 * width gives compact, while 904dp or 1024dp gives expanded.
 */
@Composable
fun ResponsiveLayout(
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
    extraSection: @Composable () -> Unit
) {
    // Compact layout below 904dp screen width, expanded otherwise
    if (LocalConfiguration.current.screenWidthDp < 904) {
        CompactDetailsLayout(
            topBar, header, titleSection, infoSection,
            actionsSection, descriptionSection, directorsSection,
            producerSection, countrySection, providerSection,
            castsSection, extraSection
        )
    } else {
        ExpandedDetailsLayout(
            topBar, header, titleSection, infoSection,
            actionsSection, descriptionSection, directorsSection,
            producerSection, countrySection, providerSection,
            castsSection, extraSection
        )
    }
}

/**
 * label is a string resource id resolved through the localization lookup, and text is the value
 * shown after it.
 */
@Composable
fun LabeledInfoText(
    text: String,
    label: Int,
    isLoading: Boolean
) {
    // An empty value renders nothing, not even the spacer, so absent fields leave no gap.
    if (text.isNotEmpty()) {
        Spacer(Modifier.height(DetailsDimens.sectionSpacing))
        // While loading, the placeholder covers the full-width text area in a color derived from
        // the surface color.
        val modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = DetailsDimens.horizontalPadding)
            .placeholder(
                visible = isLoading,
                color = placeholderColor(ElevateLocals.colorPalette.current.surface)
            )
        val style = MaterialTheme.typography.body1
        val str = localizedString(label)
        // Label in the text color, value in its muted variant
        val annotatedText = buildAnnotatedString {
            // For example, a label resolving to Country with the text France yields "Country:
            // France", bold up to and including the colon and space, and normal weight after.
            withStyle(
                SpanStyle(color = ElevateLocals.colorPalette.current.onSurface, fontWeight = FontWeight.Bold)
            ) {
                append(str)
                append(": ")
            }
            withStyle(
                SpanStyle(
                    color = mutedColor(ElevateLocals.colorPalette.current.onSurface),
                    fontWeight = FontWeight.Normal
                )
            ) {
                append(text)
            }
        }
        Text(
            text = annotatedText,
            modifier = modifier,
            color = ElevateLocals.colorPalette.current.onSurface,
            style = style
        )
    }
}
