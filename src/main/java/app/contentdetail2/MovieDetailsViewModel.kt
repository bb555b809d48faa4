/*
 * Loads one asset's movie details and recommendations into a single screen state plus a list of
 * actions. Construction calls refreshMovieDetails, which cancels earlier collectors and launches
 * two independent ones: one fills movie, error and actions, the other swaps the page for a
 * recommendations carousel. Download requests go to a delegate and may raise the mobile-data
 * dialog; clearLoadingState hides it again.
 */
package app.contentdetail2

import androidx.lifecycle.viewModelScope
import account.AssetHelper
import app.account.AnalyticsTracker
import network.NetworkStatus
import app.contentdetail.ActionsViewState
import app.contentdetail.BaseDetailsViewModel
import app.usecase.AccountHolder
import app.usecase.GetAssetRecommendations
import app.usecase.KindedAssetAction
import app.usecase.MovieDetails
import app.usecase.WatchProgressHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page

class MovieDetailsViewModel(
    val page: Page,
    private val assetId: String,
    var downloadOnMobileData: Boolean,
    private val downloadDelegate: KindedAssetAction,
    val connectivityManager: NetworkStatus,
    val mobileDataSettings: AssetHelper,
    private val movieDetails: MovieDetails,
    private val getAssetRecommendations: GetAssetRecommendations,
    watchProgressHolder: WatchProgressHolder,
    accountHolder: AccountHolder,
    localAnalyticsDataSourceHelper: AnalyticsTracker
) : BaseDetailsViewModel(
    assetHelper = mobileDataSettings,
    favoritesRepository = watchProgressHolder,
    accountHolder = accountHolder,
    localAnalyticsDataSourceHelper = localAnalyticsDataSourceHelper
) {
    /**
     * Every writer goes through update, so changes from the two collectors never overwrite each
     * other's fields; uiStateFlow is the read-only view of the same values.
     */
    val uiState = MutableStateFlow(MovieDetailViewState.DEFAULT)
    val uiStateFlow = uiState.asStateFlow()
    /**
     * Both handles are kept so that a new refresh can cancel the previous collectors.
     */
    private var movieJob: Job? = null
    private var recommendationsJob: Job? = null

    init {
        refreshMovieDetails()
    }

    /**
     * Only clears the mobile-data dialog flag; the isLoading field is left as it is.
     */
    fun clearLoadingState() {
        uiState.update { it.copy(isDownloadOverMobileDataDialogVisible = false) }
    }

    fun refreshMovieDetails() {
        uiState.update { it.copy(isLoading = true, movie = Movie("")) }
        // Cancelling first stops a slower earlier refresh from writing stale results over the new
        // ones.
        movieJob?.cancel()
        recommendationsJob?.cancel()

        movieJob = viewModelScope.launch {
            movieDetails.getMovieDetails(assetId).collect { result ->
                val movie = result.getOrNull()
                // A success keeps the rest of the state and fills movie; a failure builds a new
                // MovieDetailViewState, so every field except loading and error falls back to its
                // constructor default.
                uiState.update { state ->
                    if (result.isSuccess)
                        state.copy(
                            isLoading = false,
                            movie = movie!!,
                            isError = false,
                        ) else MovieDetailViewState(
                            isLoading = false,
                            isError = true,
                        )
                }
                // Actions can only be built for a loaded movie
                val loadedMovie = movie ?: return@collect
                // Actions are rebuilt on each emission in a fixed order: OsnContentPlay or Play,
                // then PlayTrailer only if a trailer exists, then Favorite and Download. A non-OSN
                // movie without a trailer gets Play, Favorite, Download.
                actionsMutable.value = ActionsViewState(buildList {
                    if (loadedMovie.isOsnContent) {
                        add(Action.OsnContentPlay)
                    } else {
                        add(Action.Play(loadedMovie, isEnabled = true))
                    }
                    if(loadedMovie.trailer.isNotEmpty()) {
                        add(Action.PlayTrailer(loadedMovie, true))
                    }
                    add(Action.Favorite(loadedMovie, loadedMovie.isFavorite))
                    add(Action.Download(loadedMovie))
                })
            }
        }

        recommendationsJob = viewModelScope.launch {
            // Each success replaces the page's containers with one carousel that takes the page
            // title, holds the results and is tagged with assetId; failures leave the state
            // unchanged.
            getAssetRecommendations.observeAssetRecommendations(assetId, contentId).collect { result ->
                result.onSuccess { recommendations ->
                    uiState.update {
                        it.copy(
                            page = page.copy(
                                containerList = listOf(Container(
                                    title = page.title,
                                    template = Container.Template.Carousel(
                                        itemType = Container.ItemType.MovieRecommendations
                                    ),
                                    items = recommendations.results,
                                    recommendationId = assetId
                                ))),
                        )
                    }
                }
            }
        }
    }

    /**
     * The OSN action waiting for the screen: nothing here sets it, so the player opens only on the
     * OSN button.
     */
    var shouldExecuteOsnAction = false

    /**
     * This is the same state change as clearLoadingState.
     */
    fun closeDownloadOverMobileDataDialog() = clearLoadingState()

    /**
     * Hands the movie to the download engine, which starts its download, then asks about mobile
     * data where the user downloads only on Wi-Fi (addDownloadJob).
     */
    fun addDownload(movie: Movie) {
        // The delegate is told about the selection first. The dialog check suspends on
        // preferences, so it runs afterwards in a coroutine.
        downloadDelegate.onAssetSelected(movie.id)
        viewModelScope.launch { addDownloadJob(movie) }
    }

    /** The engine cancels a running download when its asset is selected again. */
    fun cancelDownload(asset: MediaAsset) = downloadDelegate.onAssetSelected(asset.id)

    fun updateDownloadOnMobileData() {
        // Launched in viewModelScope because the settings write suspends.
        viewModelScope.launch { updateDownloadOnMobileDataJob() }
    }

    /**
     * Takes only the per-screen values; any implementation must supply the remaining constructor
     * dependencies itself.
     */
    interface Factory {
        fun create(page: Page, assetId: String, downloadOnMobileData: Boolean): MovieDetailsViewModel
    }
}
