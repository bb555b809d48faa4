/*
 * Draws a show's detail page from the view model's uiState and actionsState. Every Action, whether
 * from the template's buttons or an episode row, becomes a callback, a view-model call or
 * playback. Episode playback goes through playEpisode, which builds the Media from the show
 * narrowed to the selected season. After the template, an effect plays the latest watched episode
 * once when autoPlay is set.
 */
package show.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.contentdetail.DetailsScreenTemplate
import app.showdetail.tabs.ShowDetailsViewModel
import app.showdetail.tabs.ShowDynamicView
import app.util2.selectImage
import click.debounceClick
import common.ShareHelper
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.createMedia
import tv.accedo.elevate.domain.model.createMediaTrailer
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * A show's detail: the details template with the show's actions, and below it the season picker
 * with the selected season's episodes and the recommendations tab. The three plain callbacks take
 * the actions that leave the screen, in the order the navigation graph hands them: sign in,
 * subscribe, and the OSN partner's app. With autoPlay the episode to resume plays once it is known.
 */
@Composable
fun ShowDetailsRoute(
    viewModel: ShowDetailsViewModel,
    onBackClick: () -> Unit,
    onAssetClick: (Asset) -> Unit,
    onMediaClick: (Media) -> Unit,
    onSeasonClick: () -> Unit,
    onEpisodeClick: () -> Unit,
    autoPlay: Boolean,
    onCloseClick: () -> Unit,
) {
    // Collected with the lifecycle, so the flow is collected only while the screen is at least
    // started; each new state recomposes the route.
    val viewState by viewModel.uiState.collectAsStateWithLifecycle()
    // The same state reaches the template twice: its actions as buttons, and the whole as
    // buttonState.
    val actionState by viewModel.actionsState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val show = viewState.show
    // The media carries the loaded season's episodes, so the player can offer the next one.
    val playEpisode = { episode: Episode -> onMediaClick(createMedia(show.copy(seasons = listOf(viewState.selectedSeason)), episode)) }
    // The handler runs through debounceClick with a scope that is cancelled when the route leaves
    // the composition. A Play action plays only when its asset is an Episode. Favorite sets the
    // opposite of the show's flag, not the asset's.
    val onAction = debounceClick(rememberCoroutineScope()) { action: Action ->
        when (action) {
            is Action.Play -> (action.asset as? Episode)?.let(playEpisode)
            is Action.PlayTrailer -> onMediaClick(createMediaTrailer(show.trailer))
            is Action.Favorite -> action.asset?.let { viewModel.updateFavorite(it, !show.isFavorite) }
            is Action.Share -> ShareHelper.share(action.asset, context, 1)
            // Login, Subscribe and OsnContentPlay go to the three plain callbacks in their passed
            // order: onSeasonClick, onEpisodeClick, onCloseClick.
            Action.Login -> onSeasonClick()
            Action.Subscribe -> onEpisodeClick()
            Action.OsnContentPlay -> onCloseClick()
            is Action.Download -> when (action.asset.state) {
                // An idle asset starts a new download through the view model.
                DownloadState.Idle -> viewModel.addDownload(action.asset as Episode)
                // A running download only selects the asset by id in the content repository;
                // queued, paused, completed and failed do nothing.
                DownloadState.Downloading -> viewModel.contentRepository.onAssetSelected(action.asset.id)
                else -> {}
            }
        }
    }
    // Directors, producers and cast are joined with a comma and a space. The progress shown is 0
    // until a latest watched episode is known.
    DetailsScreenTemplate(
        onNavUp = onBackClick,
        onRefreshPage = viewModel::fetchOrRefreshShowDetailsPage,
        onDialogConfirm = viewModel::updateDownloadOnMobileData,
        onDialogDismiss = viewModel::closeDownloadOverMobileDataDialog,
        showDialog = viewState.isDownloadOverMobileDataDialogVisible,
        showError = viewState.isError,
        isLoading = viewState.isLoading,
        themeMap = viewState.page.colorsMap,
        headerImage = show.images.selectImage(Image.Type.Banner),
        progress = viewState.latestWatchedEpisode?.watchedProgress ?: 0f,
        title = show.title,
        info = show.publishDateRaw,
        buttons = actionState.actions,
        onClickAction = onAction,
        description = show.description,
        directors = show.directors.joinToString(", "),
        producer = show.producers.joinToString(", "),
        country = show.country,
        provider = show.provider,
        casts = show.casts.joinToString(", "),
        buttonState = actionState,
        dynamicContent = {
            ShowDynamicView(
                show = show,
                showTabs = true,
                recommendationsContainers = viewState.page.containerList,
                selectedSeason = viewState.selectedSeason,
                isLoading = viewState.isLoading,
                showEpisodeThumbnails = true,
                onSeasonSelected = viewModel::selectSeason,
                onRecommendationsClick = onAssetClick,
                onClickEpisodePlay = playEpisode,
                onClickEpisodeDownload = { onAction(Action.Download(it)) },
                showRecommendations = true,
            )
        },
        isPremium = show.isPremiumContent,
        logWatchingEvent = viewModel::logFirstStartWatchEvent,
        isWatchable = false,
        showID = show.id,
        showCrown = show.isOsnContent,
    )
    // rememberSaveable keeps the flag through configuration changes and saved-state restore, so
    // the episode does not autoplay a second time.
    var autoPlayed by rememberSaveable { mutableStateOf(false) }
    // Restarts each time the latest watched episode changes, for example from null to an episode
    // once the page loads.
    LaunchedEffect(viewState.latestWatchedEpisode) {
        val episode = viewState.latestWatchedEpisode
        if (autoPlay && !autoPlayed && episode != null) {
            // Set before playing, so a later change of episode finds the flag set and skips the
            // branch.
            autoPlayed = true
            playEpisode(episode)
        }
    }
}
