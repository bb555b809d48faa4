/*
 * Builds the movie details screen and turns user actions on it into navigation, playback,
 * favorite, download and tracking calls. MovieDetailsScreen collects UI state and action state
 * from the view model and maps each Action type to a callback or view model call. It passes the
 * collected state to MovieDetailsContent, which turns the Movie into template fields and supplies
 * ContainerSections as the template's body. A LaunchedEffect opens the player after loading
 * succeeds, but only when the view model's shouldExecuteOsnAction flag is set, and it clears that
 * flag first.
 */
package app.contentdetail2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.Analytics3 as EventTracker
import click.debounceClick
import common.ShareHelper
import common.movieCast
import common.movieDirectors
import common.movieGenres
import common.movieLanguages
import common.movieSubtitle
import common.screenHorizontalPadding
import common.screenPadding
import app.contentdetail.ActionsViewState
import app.contentdetail.BaseDetailsTemplate
import image.findImage
import rows.AssetsRow
import app.theme.ElevateDimens
import app.contentdetail.AppLocals as ElevateLocals
import app.contentdetail.DetailsDimens
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.createMedia
import tv.accedo.elevate.domain.model.createMediaTrailer
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.app1001.android.R

/**
 * Holds no state of its own; every value comes from parameters. The same isDataLoading flag goes
 * both to the template and to the related rows, so the page and its rows show loading together.
 */
@Composable
private fun MovieDetailsContent(
    colorsMap: Map<String, Int>,
    movie: Movie,
    showSeeAll: Boolean,
    isDataLoading: Boolean,
    isDataError: Boolean,
    actions: List<Action>,
    containers: List<Container>,
    showRelatedVideoContainers: Boolean,
    onUpdateDownloadOnMobileData: () -> Unit,
    onCloseDownloadOverMobileDataDialog: () -> Unit,
    showDownloadOverMobileDataDialog: Boolean,
    onActionButtonClick: (Action) -> Unit,
    onRecommendationItemClick: (Asset) -> Unit,
    onNavUp: () -> Unit,
    onRetryClick: () -> Unit,
    onSeeAllClick: (Container) -> Unit,
    actionsViewState: ActionsViewState,
    isPremiumUser: Boolean,
    logFirstStartWatchEvent: (Boolean, Boolean, String) -> Unit,
) {
    // The banner is looked up by the Banner image type, and the movie's watched progress goes to
    // the template along with it.
    val bannerImage = findImage(movie.images, Image.Type.Banner)
    val progress = movie.watchedProgress

    BaseDetailsTemplate(
        onNavUp = onNavUp,
        onRetryClick = onRetryClick,
        onDownloadOverMobileDataConfirm = onUpdateDownloadOnMobileData,
        onDownloadOverMobileDataDismiss = onCloseDownloadOverMobileDataDialog,
        isDataError = isDataError,
        isDataLoading = isDataLoading,
        showDownloadOverMobileDataDialog = showDownloadOverMobileDataDialog,
        colorsMap = colorsMap,
        image = bannerImage,
        watchedProgress = progress,
        title = movie.title,
        subtitle = movieSubtitle(movie),
        actions = actions,
        onActionButtonClick = onActionButtonClick,
        description = movie.description,
        genres = movieGenres(movie),
        cast = movieCast(movie),
        country = movie.country,
        directors = movieDirectors(movie),
        languages = movieLanguages(movie),
        actionsViewState = actionsViewState,
        isPremiumContent = movie.isPremiumContent,
        logFirstStartWatchEvent = logFirstStartWatchEvent,
        isPremiumUser = isPremiumUser,
        assetId = movie.id,
        isOsnContent = movie.isOsnContent,
    ) {
        // The recommendation click is passed on as goToDetailScreen, so tapping any related asset
        // uses the callback given by MovieDetailsScreen.
        ContainerSections(
            showRelatedVideoContainers = showRelatedVideoContainers,
            containers = containers,
            showSeeAll = showSeeAll,
            isDataLoading = isDataLoading,
            onSeeAllClick = onSeeAllClick,
            goToDetailScreen = onRecommendationItemClick,
            isPremiumUser = isPremiumUser,
        )
    }
}

/**
 * Calls goToSubscribeScreen, goToLoginScreen or openPlayer directly from this composable, while
 * favorite and download changes go through the view model.
 */
@Composable
fun MovieDetailsScreen(
    viewModel: MovieDetailsViewModel,
    onNavUp: () -> Unit,
    onRecommendationItemClick: (Asset) -> Unit,
    openPlayer: (Media) -> Unit,
    goToLoginScreen: () -> Unit,
    goToSubscribeScreen: () -> Unit,
    onSeeAll: (Container) -> Unit,
    showRelatedVideoContainers: Boolean,
    handleOsnClick: () -> Unit,
    isPremiumUser: Boolean,
) {
    val coroutineScope = rememberCoroutineScope()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new value recomposes this screen.
    val viewState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    val actionState by viewModel.actionsState.collectAsStateWithLifecycle()

    val context = LocalContext.current
    // The handler is built with the remembered coroutine scope; action types not matched below
    // fall into the final else branch and do nothing.
    val actionButtonClick = debounceClick(coroutineScope) { action: Action ->
        when (action) {
            is Action.Share -> ShareHelper.share(action.asset, context, 1)

            Action.Subscribe -> goToSubscribeScreen()
            is Action.Favorite -> {
                // The new favorite value is the opposite of viewState.movie.isFavorite, not a
                // value read from the action's asset; for example, a movie currently marked
                // favorite gets false. If action.asset is null, no update is made.
                action.asset?.let { asset ->
                    viewModel.updateFavorite(asset, !viewState.movie.isFavorite)
                }
                // The favorites click is tracked on every Favorite action, including when the
                // asset is null and nothing is updated.
                EventTracker.getInstance().track(FavoritesClickTracker)
            }
            Action.Login -> goToLoginScreen()
            is Action.PlayTrailer -> openPlayer(
                (createMediaTrailer((action.asset as Movie).trailer))
            )

            is Action.Play -> if (
                (action.asset as Movie).createMedia().asset.isPremiumContent && !isPremiumUser
            ) {
                goToSubscribeScreen()
            } else {
                openPlayer((action.asset as Movie).createMedia())
            }

            is Action.Download -> when (action.asset.state) {
                DownloadState.Idle -> viewModel.addDownload(action.asset as Movie)
                DownloadState.Downloading -> viewModel.cancelDownload(action.asset)
                else -> {}
            }

            // OSN playback is only handed to handleOsnClick for premium users; everyone else is
            // sent to subscribe.
            Action.OsnContentPlay -> if (isPremiumUser) {
                handleOsnClick()
            } else {
                goToSubscribeScreen()
            }

            else -> {}
        }
    }

    // The recommendation callback below navigates first and then records a
    // RecommendationClickTracker event for the same asset.
    MovieDetailsContent(
        colorsMap = viewState.page.colorsMap,
        movie = viewState.movie,
        showSeeAll = viewState.hasSeeAll,
        isDataLoading = viewState.isLoading,
        isDataError = viewState.isError,
        actions = actionState.actions,
        actionsViewState = actionState,
        containers = viewState.page.containerList,
        onActionButtonClick = actionButtonClick,
        onRetryClick = viewModel::refreshMovieDetails,
        onCloseDownloadOverMobileDataDialog = viewModel::closeDownloadOverMobileDataDialog,
        showDownloadOverMobileDataDialog = viewState.isDownloadOverMobileDataDialogVisible,
        onUpdateDownloadOnMobileData = viewModel::updateDownloadOnMobileData,
        logFirstStartWatchEvent = viewModel::logFirstStartWatchEvent,
        onRecommendationItemClick = {
            onRecommendationItemClick(it)
            EventTracker.getInstance().track(RecommendationClickTracker(it))
        },
        showRelatedVideoContainers = showRelatedVideoContainers,
        onNavUp = onNavUp,
        onSeeAllClick = onSeeAll,
        isPremiumUser = isPremiumUser,
    )

    // The effect restarts whenever the error flag, the loading flag or the movie changes, so it
    // gets another chance to run once a load finishes without error.
    LaunchedEffect(viewState.isError, viewState.isLoading, viewState.movie) {
        if (!viewState.isError && !viewState.isLoading) {
            // Executes when there are no data-loading or error to show
            if (viewModel.shouldExecuteOsnAction) {
                // The flag is cleared before openPlayer is called, so a later change of movie or
                // flags does not open the player a second time.
                viewModel.shouldExecuteOsnAction = false
                openPlayer(viewState.movie.createMedia())
            }
        }
    }
}

/**
 * Draws nothing unless related containers are enabled and the first container has items; only the
 * first container is checked, so later containers are drawn even when they are empty.
 */
@Composable
internal fun ContainerSections(
    showRelatedVideoContainers: Boolean,
    containers: List<Container>,
    showSeeAll: Boolean,
    isDataLoading: Boolean,
    onSeeAllClick: (Container) -> Unit,
    goToDetailScreen: (Asset) -> Unit,
    isPremiumUser: Boolean,
) {
    val containerModifier = Modifier.fillMaxWidth()
    val modifier = containerModifier.then(
        if (LocalConfiguration.current.screenWidthDp > 904) {
            Modifier.screenPadding(screenHorizontalPadding())
        } else {
            Modifier
        }
    )
    if (showRelatedVideoContainers && containers.isNotEmpty()) {
        // Cannot be null here, because the list was checked as non-empty just above.
        val firstContainer = containers.firstOrNull()
        if (firstContainer?.items?.isNotEmpty() == true) {
            // The background colour sits on the whole column, so the header and every row share
            // it.
            Column(modifier = modifier.background(ElevateLocals.colorPalette.background)) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            PaddingValues(
                                horizontal = DetailsDimens.horizontalPadding,
                                vertical = DetailsDimens.sectionSpacing,
                            )
                        ),
                    horizontalArrangement = if (showSeeAll) Arrangement.SpaceBetween else Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // This text padding adds to the Row's own horizontal and vertical padding, so
                    // the title sits further in and lower than the row edges.
                    Text(
                        text = stringResource(R.string.moreLikeThis),
                        modifier = Modifier
                            .padding(horizontal = DetailsDimens.horizontalPadding)
                            .padding(top = 40.dp, bottom = 8.dp),
                        style = MaterialTheme.typography.titleSmall,
                        fontWeight = FontWeight.Light,
                        color = ElevateLocals.colorPalette.primary,
                        fontSize = 16.sp,
                    )
                    if (showSeeAll) {
                        // SeeAll
                        val seeAllText = buildAnnotatedString {
                            withStyle(SpanStyle(color = ElevateLocals.colorPalette.accent, fontSize = 15.sp)) {
                                append(stringResource(R.string.seeAll))
                            }
                        }
                        ClickableText(
                            text = seeAllText,
                            onClick = { onSeeAllClick(containers.first()) },
                        )
                    }
                }
                // Related Videos
                containers.forEach { container ->
                    val horizontalHeight = ElevateDimens.cardHeight()
                    // Each row uses the shared card height from ElevateDimens, so all related rows
                    // have the same item height.
                    val itemHeight = ElevateDimens.cardHeight()

                    // The row header is empty and item titles are hidden, so the "more like this"
                    // text above is the only heading for all the rows.
                    AssetsRow(
                        header = {},
                        assets = container.items,
                        isLoading = isDataLoading,
                        itemHeight = itemHeight,
                        contentPadding = PaddingValues(horizontal = DetailsDimens.horizontalPadding),
                        onItemClick = goToDetailScreen,
                        onItemFocus = {},
                        showTitle = false,
                        isPremiumUser = isPremiumUser,
                    )
                }
            }
        }
    }
}
