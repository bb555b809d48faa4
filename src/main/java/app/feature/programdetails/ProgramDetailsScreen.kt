/*
 * Shows the details page for a single program. ProgramDetailsScreen reads two state flows from the
 * view model, one for the page, program and channel and one for the action buttons. It turns each
 * action click into navigation, a favorite update, a share or playback, gated by the caller's
 * subscription flag. It then passes plain values and callbacks to ProgramDetailsContent, which
 * fills the shared details template with a hero image, a time range, metadata and, optionally, a
 * stack of asset grids from the page's containers.
 */
package app.feature.programdetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import common.ShareHelper
import click.debounceClick

import app.contentdetail.ActionsViewState
import contentdetail.DetailsScreenTemplate

import app.util2.selectImage
import app.theme.ElevateDimens
import app.layout2.CoverImage as AsyncImage

import common.castsSummary
import common.directorsSummary
import common.producersSummary
import common.providerOf
import common.screenHorizontalPadding as wideScreenContentPadding
import common.screenPadding as wideScreenPadding

import java.text.SimpleDateFormat
import java.util.Locale

import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.createMedia

/**
 * The caller supplies showContainers and isSubscribed. Everything about the program itself comes
 * from the view model, so the screen recomposes whenever either collected flow emits.
 */
@Composable
fun ProgramDetailsScreen(
    viewModel: ProgramDetailsViewModel,
    onNavUp: () -> Unit,
    onRecommendationItemClick: (Asset) -> Unit,
    openPlayer: (Media) -> Unit,
    goToLoginScreen: () -> Unit,
    goToSubscribeScreen: () -> Unit,
    handleOsnClick: () -> Unit,
    showContainers: Boolean,
    isSubscribed: Boolean
) {
    // This scope is handed to debounceClick, so click handling is tied to this composition's
    // lifetime.
    val scope = rememberCoroutineScope()
    val viewState by viewModel.viewState.collectAsState()
    // Action state is collected separately from viewState, so a change to the buttons alone
    // recomposes without any change in page data.
    val actionsViewState by viewModel.actionsState.collectAsState()
    // The context is captured here because the action lambda runs outside composition, where
    // LocalContext cannot be read. ShareHelper needs it.
    val context = LocalContext.current
    ProgramDetailsContent(
        colorsMap = viewState.page.colorsMap,
        channel = viewState.channel,
        program = viewState.program,
        isLoading = viewState.isLoading,
        isError = viewState.isError,
        showContainers = showContainers,
        containers = viewState.page.containerList,
        actions = actionsViewState.actions,
        onActionClick = debounceClick(scope) { action: Action ->
            when (action) {
                is Action.Download -> {}
                is Action.Favorite -> {
                    // The favorite flag is toggled by sending the opposite of the asset's current
                    // value, so isFavorite true becomes updateFavorite(asset, false). A click with
                    // a null asset does nothing.
                    action.asset?.let { asset ->
                        viewModel.updateFavorite(asset, !asset.isFavorite)
                    }
                }

                Action.Login -> goToLoginScreen()
                is Action.Play -> {
                    // The premium check runs on the media built from the program. Premium content
                    // with isSubscribed false goes to the subscribe screen. Otherwise the player
                    // opens.
                    if ((action.asset as Program).createMedia().asset.isPremiumContent && !isSubscribed) {
                        goToSubscribeScreen()
                    } else {
                        // The media is built again here for the player, not reused from the check
                        // above.
                        openPlayer((action.asset as Program).createMedia())
                    }
                }

                Action.Subscribe -> goToSubscribeScreen()
                is Action.PlayTrailer -> {}
                is Action.Share -> ShareHelper.share(action.asset, context, 1)

                // Only subscribed users reach handleOsnClick. Everyone else is sent to the
                // subscribe screen, just as with premium Play.
                Action.OsnContentPlay -> if (isSubscribed) handleOsnClick() else goToSubscribeScreen()
            }
        },
        onRecommendationItemClick = onRecommendationItemClick,
        onNavUp = onNavUp,
        onRefresh = viewModel::refreshProgramPage,
        actionsState = actionsViewState,
        isSubscribed = isSubscribed,
        onStartWatching = viewModel::logFirstStartWatchEvent
    )
}

/**
 * This composable is stateless and takes only values and callbacks, so it never touches the view
 * model.
 */
@Composable
private fun ProgramDetailsContent(
    colorsMap: Map<String, Int>?,
    channel: Channel,
    program: Program,
    isLoading: Boolean,
    isError: Boolean,
    showContainers: Boolean,
    containers: List<Container>,
    actions: List<Action>,
    onActionClick: (Action) -> Unit,
    onRecommendationItemClick: (Asset) -> Unit,
    onNavUp: () -> Unit,
    onRefresh: () -> Unit,
    actionsState: ActionsViewState,
    isSubscribed: Boolean,
    onStartWatching: (Boolean, Boolean, String) -> Unit
) {
    // The hero uses the program's clean backdrop, with the channel's image overlaid at the bottom
    // end. The time range uses the pattern "H:mm" in Locale.ROOT, so 21:00 to 22:30 shows "21:00 -
    // 22:30" and a 9:05 start shows "9:05" with no leading zero.
    DetailsScreenTemplate(
        onNavUp = onNavUp,
        onRefresh = onRefresh,
        isError = isError,
        isLoading = isLoading,
        colorsMap = colorsMap,
        imageUrl = program.images.selectImage(Image.Type.BackdropClean),
        liveProgress = program.liveProgress,
        heroTopContent = {
            AsyncImage(
                channel.images.selectImage(Image.Type.BackdropClean),
                null,
                Modifier
                    .size(120.dp)
                    .align(Alignment.BottomEnd)
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            )
        },
        title = program.title,
        timeRange = with(SimpleDateFormat("H:mm", Locale.ROOT)) {
            "${format(program.startTime)} - ${format(program.endTime)}"
        },
        actions = actions,
        onActionClick = onActionClick,
        description = channel.description,
        directors = program.directorsSummary,
        producers = program.producersSummary,
        country = program.country,
        provider = program.providerOf,
        casts = program.castsSummary,
        actionsState = actionsState,
        isPremium = program.isPremiumContent,
        onStartWatching = onStartWatching,
        isSubscribed = isSubscribed,
        programId = program.id,
        isOsnContent = program.isOsnContent,
        content = {
            val modifier = Modifier
                .fillMaxWidth()
                .then(
                    // Screens wider than 904dp get the wide-screen padding
                    if (LocalConfiguration.current.screenWidthDp > 904) {
                        // A width of exactly 904dp takes the else branch. The width comes from the
                        // current configuration, so a new width recomposes this choice.
                        Modifier.wideScreenPadding(wideScreenContentPadding())
                    } else {
                        // The empty Modifier leaves only fillMaxWidth in effect on narrower
                        // screens.
                        Modifier
                    }
                )
            if (showContainers) {
                // When showContainers is false, the content slot stays empty and the containers
                // are ignored.
                Column(modifier = modifier) {
                    // Each container becomes one grid section, stacked in list order.
                    containers.forEach { container ->
                        val columnCount =
                            when (container.template.itemType) {
                                // Portrait and MovieRecommendations rows hold 3 items. Every other
                                // item type holds 2, so five portrait items fill rows of 3 and 2.
                                Container.ItemType.Portrait, Container.ItemType.MovieRecommendations -> 3
                                else -> 2
                            }
                        // The aspect ratio follows the same item type as the column count. The
                        // placeholder is empty, so nothing extra is drawn while isLoading is true.
                        AssetGridSection(
                            items = container.items,
                            countPerRow = columnCount,
                            aspectRatio = ElevateDimens.aspectRatio(container.template.itemType),
                            isLoading = isLoading,
                            placeholder = {},
                            onItemClick = onRecommendationItemClick,
                            isSubscribed = isSubscribed
                        )
                    }
                }
            }
        }
    )
}
