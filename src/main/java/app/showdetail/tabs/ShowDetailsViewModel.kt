/*
 * Drives a show detail screen by loading a show, choosing a season, loading that season's episodes
 * and recommendations, and publishing the result through one state flow plus the base class's
 * action list. Loading starts at construction. When only an episode id is known, that episode is
 * fetched first to learn its show id. refreshShowDetailsPage combines the show stream with the
 * watched-episode stream, picks a season and hands it to selectSeason, which loads episodes and
 * rebuilds the actions around the episode to resume. Each long-running collection lives in a job
 * field that is cancelled before it is restarted.
 */
package app.showdetail.tabs

import androidx.lifecycle.viewModelScope
import app.contentdetail.BaseDetailsViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.datasource.UserAppPreferencesDataSourceImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import network.NetworkStatus
import account.AssetHelper
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page
import app.account.AnalyticsTracker
import app.usecase.GetAssetRecommendations
import app.usecase.GetEpisodeImpl
import app.usecase.GetEpisodesImpl as GetEpisodesUseCase
import app.usecase.GetShowDetails
import app.usecase.AccountHolder
import app.usecase.KindedAssetAction
import tv.accedo.elevate.domain.model.Episode
import app.usecase.WatchProgressHolder

/**
 * The five assisted parameters come from the caller through Factory; everything else is injected.
 */
class ShowDetailsViewModel @AssistedInject constructor(
    @Assisted page: Page,
    @Assisted assetId: String,
    @Assisted seasonId: String,
    @Assisted episodeId: String,
    @Assisted hasLoaded: Boolean,
    private val episodeSource: GetEpisodesUseCase,
    private val detailsUseCase: WatchProgressHolder,
    val connectivityManager: NetworkStatus,
    private val assetHelper: AssetHelper,
    private val showRepository: GetShowDetails,
    private val recommendationsRepository: GetAssetRecommendations,
    accountHolder: AccountHolder,
    private val episodesRepository: GetEpisodeImpl,
    favoritesRepository: WatchProgressHolder,
    analyticsTracker: AnalyticsTracker,
    private val dataStore: UserAppPreferencesDataSourceImpl,
    /** The download engine, which an episode's download is handed to. */
    val contentRepository: KindedAssetAction,
) : BaseDetailsViewModel(
    assetHelper,
    favoritesRepository,
    accountHolder,
    analyticsTracker
) {
    /**
     * Set from the show on every show emission and read by selectSeason; stays false until the
     * first show arrives.
     */
    private var hasTrailer = false
    private val page = page
    /**
     * Set to true once the show id has been resolved from a linked episode.
     */
    private var hasLoaded = hasLoaded
    /**
     * Mutable because the episode-link path replaces an empty id with the episode's show id.
     */
    private var showId = assetId
    private val seasonId = seasonId
    private val episodeId = episodeId
    /**
     * Each job holds one live collection so a restart can cancel the previous one and never leave
     * two writers on the same state.
     */
    private var showJob: Job? = null
    private var recommendationsJob: Job? = null
    private var seasonJob: Job? = null
    /**
     * refreshShowDetailsPage treats an empty selectedSeason id in this state as meaning no season
     * has been chosen yet.
     */
    private val _uiState = MutableStateFlow(ShowDetailViewState.EMPTY)
    val uiState: MutableStateFlow<ShowDetailViewState> = _uiState

    /** The user's preferences, where the download jobs read and store the mobile-data setting. */
    val analyticsSink get() = assetHelper

    init {
        // Starts loading as soon as the view model exists, so the first collected state is usually
        // already loading.
        fetchOrRefreshShowDetailsPage()
    }

    @AssistedFactory
    interface Factory {
        fun create(
            page: Page,
            assetId: String,
            seasonId: String,
            episodeId: String,
            hasLoaded: Boolean
        ): ShowDetailsViewModel
    }

    /**
     * With both the show id and the episode id empty, nothing is requested and the state is left
     * unchanged.
     */
    fun fetchOrRefreshShowDetailsPage() {
        if (showId.isNotEmpty()) {
            refreshShowDetailsPage()
        } else if (episodeId.isNotEmpty()) {
            // Without a show id, resolve the show through the requested episode first.
            episodesRepository(episodeId)
                .map {
                    // Each successful emission stores the linked episode, swaps in its show id and
                    // restarts the full refresh; a failure only marks the state as errored.
                    it.fold(
                        onSuccess = { episode ->
                            _uiState.update { state ->
                                state.copy(episodeToPlayFromLink = episode)
                            }
                            showId = episode.showId
                            hasLoaded = true
                            refreshShowDetailsPage()
                        },
                        onFailure = {
                            _uiState.update { state ->
                                state.copy(isLoading = false, isError = true)
                            }
                        }
                    )
                }
                .launchIn(viewModelScope)
        }
    }

    fun refreshShowDetailsPage() {
        // Clears any earlier error so a retry shows loading rather than the old failure.
        _uiState.update { uiState ->
            uiState.copy(isLoading = true, isError = false)
        }

        val showUseCase = showRepository.observeShowDetails(showId)
        // Keeps the most recently watched episode of the show, or null when none has been watched.
        val watchedEpisodeUseCase = detailsUseCase.source.getWatchedEpisodes(showId)
            .map { episodes -> episodes.maxByOrNull { it.lastWatchedAt } }

        // Cancelling first stops an older show collection from overwriting state for a different
        // show id.
        showJob?.cancel()
        // combine re-runs this block whenever either the show or the watch history emits, so the
        // state, the actions and the season's episode load are rebuilt on each change.
        showJob = showUseCase.combine(watchedEpisodeUseCase) { showResult, episode ->
            var seasonToSelect: Season? = null
            _uiState.update { uiState ->
                showResult.fold(
                    onSuccess = { show ->
                        hasTrailer = show.trailer.isNotEmpty()
                        actionsMutable.update { actionsViewState ->
                            actionsViewState.copy(
                                actions = buildList<Action> {
                                    // OSN content gets OsnContentPlay, Favorite and Share; other
                                    // content that is not coming soon gets Play with no episode,
                                    // Favorite and Share; coming-soon content gets none of these.
                                    // A trailer adds PlayTrailer last in every case, so a
                                    // coming-soon show with a trailer ends up with just
                                    // [PlayTrailer].
                                    if (show.isOsnContent) {
                                        add(Action.OsnContentPlay)
                                        add(Action.Favorite(show, show.isFavorite))
                                        add(Action.Share(show))
                                    } else if (!show.isComingSoonContent) {
                                        add(Action.Play(null))
                                        add(Action.Favorite(show, show.isFavorite))
                                        add(Action.Share(show))
                                    }
                                    if (hasTrailer) {
                                        add(Action.PlayTrailer(null))
                                    }
                                }
                            )
                        }
                        val selectedSeason = if (seasonId.isNotEmpty()) {
                            // An explicit season id wins: the matching season, else the first
                            // season, else a placeholder carrying that id.
                            show.seasons.firstOrNull { it.id == seasonId }
                                ?: show.seasons.firstOrNull()
                                ?: Season(seasonId)
                        } else if (uiState.selectedSeason.id.isEmpty()) {
                            // With no season chosen yet, the season of the last watched episode is
                            // preferred, then the first season. An empty placeholder marks the
                            // state as errored for regular content.
                            show.seasons.firstOrNull { it.id == episode?.seasonId }
                                ?: show.seasons.firstOrNull()
                                ?: Season("")
                        } else {
                            // Keeps the user's current choice so a later emission does not reset
                            // it.
                            uiState.selectedSeason
                        }
                        val newState = uiState.copy(
                            isLoading = false,
                            isError = !show.isComingSoonContent && !show.isOsnContent &&
                                selectedSeason.id.isEmpty(),
                            show = show,
                            selectedSeason = selectedSeason,
                            latestWatchedEpisode = episode,
                        )
                        seasonToSelect = selectedSeason.takeIf { it.id.isNotEmpty() }
                        newState
                    },
                    onFailure = {
                        uiState.copy(isLoading = false, isError = true)
                    }
                )
            }
            // Runs outside the update block because selectSeason updates the same state itself. It
            // fires only for a season with a non-empty id.
            seasonToSelect?.let { selectSeason(it) }
        }
            .launchIn(viewModelScope)

        recommendationsJob?.cancel()
        // Each result replaces the page's containers with a single grid of recommendations titled
        // with the page title. Failures are only printed and leave the state untouched.
        recommendationsJob = recommendationsRepository.observeAssetRecommendations(showId, contentId)
            .onEach {
                it.fold(
                    onSuccess = { recommendations ->
                        _uiState.update { state ->
                            state.copy(
                                page = page.copy(
                                    containerList = listOf(
                                        Container(
                                            title = page.title,
                                            template = Container.Template.Grid(Container.ItemType.ShowRecommendations),
                                            items = recommendations.results,
                                            recommendationId = showId,
                                        )
                                    )
                                )
                            )
                        }
                    },
                    onFailure = { error ->
                        error.printStackTrace()
                    }
                )
            }
            .launchIn(viewModelScope)
    }

    /** Downloads the episode, asking about mobile data where the user downloads only on Wi-Fi. */
    fun addDownload(episode: Episode) {
        // Passes the show as it stands at the moment of the call, together with this view model,
        // to the download coroutine.
        viewModelScope.launch { AddDownloadCoroutine(episode, this@ShowDetailsViewModel, uiState.value.show)() }
    }

    /** The mobile-data question's yes: downloads go on over mobile data. */
    fun updateDownloadOnMobileData() {
        viewModelScope.launch { UpdateDownloadOnMobileDataCoroutine(this@ShowDetailsViewModel)() }
    }

    /**
     * Only hides the dialog; no download setting is changed here.
     */
    fun closeDownloadOverMobileDataDialog() = _uiState.update { it.copy(isDownloadOverMobileDataDialogVisible = false) }

    fun selectSeason(season: Season) {
        // Captured before the update so a failed episode load can restore it.
        val previousSeason = _uiState.value.selectedSeason
        // Applied at once so the UI shows the new season before its episodes arrive.
        _uiState.update { it.copy(selectedSeason = season) }
        seasonJob?.cancel()
        seasonJob = viewModelScope.launch {
            // Uses the season's own show id rather than the showId field.
            episodeSource(showId = season.showId, seasonId = season.id)
                .collect {
                    // On success, the resume episode is the linked episode if it is in this
                    // season. Otherwise it is the partly watched episode with the latest
                    // lastWatchedAt, else the first episode. For example, with no link and
                    // positions A=0, B=120 (watched at 5) and C=30 (watched at 9), C is chosen.
                    it.fold(
                        onSuccess = { episodes ->
                            _uiState.update { state ->
                                state.copy(
                                    selectedSeason = state.selectedSeason.copy(episodes = episodes),
                                    latestWatchedEpisode = episodes.find { it.id == episodeId }
                                        ?: episodes.filter { it.watchedPosition > 0L }
                                            .maxByOrNull { it.lastWatchedAt }
                                        ?: episodes.firstOrNull()
                                )
                            }
                            actionsMutable.update { actionsViewState ->
                                actionsViewState.copy(
                                    actions = buildList<Action> {
                                        // Read after the update above, so it sees the episode
                                        // chosen for this season.
                                        val latestWatchedEpisode = uiState.value.latestWatchedEpisode
                                        if (latestWatchedEpisode != null) {
                                            // With a resume episode, Play and then PlayTrailer
                                            // come first. Play is added only for content that is
                                            // neither coming soon nor OSN, and PlayTrailer only
                                            // when a trailer exists.
                                            if (!uiState.value.show.isComingSoonContent &&
                                                !uiState.value.show.isOsnContent
                                            ) {
                                                add(Action.Play(latestWatchedEpisode, true))
                                            }
                                            if (hasTrailer) {
                                                add(Action.PlayTrailer(latestWatchedEpisode, true))
                                            }
                                        }
                                        // OSN play is added whether or not an episode was found.
                                        if (uiState.value.show.isOsnContent) {
                                            add(Action.OsnContentPlay)
                                        }
                                        // Favorite and Share close the list for any content that
                                        // is not coming soon, which makes them the only actions
                                        // for a non-OSN show whose season has no episodes.
                                        if (!uiState.value.show.isComingSoonContent) {
                                            add(Action.Favorite(uiState.value.show, uiState.value.show.isFavorite))
                                            add(Action.Share(uiState.value.show))
                                        }
                                    }
                                )
                            }
                        },
                        onFailure = {
                            // Fall back to the season that was selected before the request.
                            _uiState.update { state -> state.copy(selectedSeason = previousSeason) }
                        }
                    )
                }
        }
    }
}
