/*
 * Loads the details screen for one program on one channel and exposes it as a read-only state
 * flow. Each refresh cancels earlier collectors, resets the state to loading, then starts three
 * collectors in viewModelScope. The first fills channel and program from the layout info or flags
 * an error. The second swaps the page's containers for a single recommendations grid. The third
 * rebuilds the base class's actions whenever channel, program or favoriteState change. The jobs
 * are kept in refreshJobs so the next refresh can stop them, and init runs the first refresh.
 */
package app.feature.programdetails

import account.AssetHelper
import app.account.AnalyticsTracker
import app.contentdetail.BaseDetailsViewModel
import app.usecase.AccountHolder
import app.usecase.GetAssetRecommendations
import app.usecase.ProgramDetailsUseCase
import app.usecase.WatchProgressHolder

import androidx.lifecycle.viewModelScope

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page

class ProgramDetailsViewModel @AssistedInject constructor(
    @Assisted val page: Page,
    @Assisted("channelId") private val channelId: String,
    @Assisted("programId") private val programId: String,
    @Assisted("startTime") private val startTime: Long,
    @Assisted("endTime") private val endTime: Long,
    private val repository: GetAssetRecommendations,
    private val dataSource: ProgramDetailsUseCase,
    assetHelper: AssetHelper,
    watchProgressHolder: WatchProgressHolder,
    accountHolder: AccountHolder,
    localAnalyticsDataSourceHelper: AnalyticsTracker,
) : BaseDetailsViewModel(
    assetHelper,
    watchProgressHolder,
    accountHolder,
    localAnalyticsDataSourceHelper,
) {

    @AssistedFactory
    interface Factory {
        fun create(
            page: Page,
            @Assisted("channelId") channelId: String,
            @Assisted("programId") programId: String,
            @Assisted("startTime") startTime: Long,
            @Assisted("endTime") endTime: Long
        ): ProgramDetailsViewModel
    }

    /**
     * Declared before init so the first refreshProgramPage call finds it already set.
     */
    private val mutableViewState = MutableStateFlow(ProgramDetailsViewState.initial)
    val viewState = mutableViewState.asStateFlow()

    /**
     * Holds every collector started by the latest refresh, three after each call, so they can be
     * stopped as a group.
     */
    private val refreshJobs = mutableListOf<Job>()

    init {
        refreshProgramPage()
    }

    fun refreshProgramPage() {
        // Without cancelling, a second refresh would leave the old collectors writing into the
        // same state next to the new ones.
        refreshJobs.forEach { it.cancel() }
        refreshJobs.clear()
        // Resetting to initial also clears channel and program to empty ids, so the combine below
        // stays silent until fresh data arrives.
        mutableViewState.update { ProgramDetailsViewState.initial.copy(isLoading = true, isError = false) }

        dataSource.observePageLayoutInfo(channelId, programId, startTime, endTime)
            .onEach { result ->
                mutableViewState.update {
                    if (result.isSuccess) {
                        // Only the first and third components of the result are used; the second
                        // is discarded.
                        val (channel, _, program) = result.getOrThrow()
                        it.copy(isLoading = false, isError = false, channel = channel, program = program)
                    } else {
                        // On failure the channel and program keep whatever the reset left, so the
                        // screen shows an error with no data.
                        it.copy(isLoading = false, isError = true)
                    }
                }
            }
            .launchIn(viewModelScope).also { refreshJobs.add(it) }

        // A failed result is skipped without touching the state, so the page keeps its earlier
        // containers and no error is shown.
        repository.observeAssetRecommendations(channelId, contentId)
            .onEach { result ->
                if (result.isSuccess) {
                    val recommendations = result.getOrThrow()
                    mutableViewState.update {
                        // Replaces the whole container list with one wide grid titled after the
                        // page, so any containers the page already had are dropped.
                        it.copy(
                            page = page.copy(
                                containerList = listOf(
                                    Container(
                                        title = page.title,
                                        template = Container.Template.Grid(Container.ItemType.Wide),
                                        items = recommendations.results,
                                        recommendationId = channelId
                                    )
                                )
                            )
                        )
                    }
                }
            }
            .launchIn(viewModelScope).also { refreshJobs.add(it) }

        // Rebuilds the available actions once both a channel and a program are loaded.
        combine(
            mutableViewState.map { it.channel }.filter { it.id.isNotEmpty() },
            mutableViewState.map { it.program }.filter { it.id.isNotEmpty() },
            favoriteState,
        ) { channel, program, _ ->
            actionsMutable.update {
                it.copy(
                    actions = buildList {
                        // The first branch wins: content where isOsnContent is true gets
                        // OsnContentPlay even if it is live, live content gets Play, and other
                        // content gets no play action.
                        if (program.isOsnContent) {
                            add(Action.OsnContentPlay)
                        } else if (program.isLive()) {
                            add(Action.Play(program))
                        }
                        // The Favorite action is added in every case and reads the loaded
                        // channel's favorite flag, since the combined favoriteState value is
                        // ignored.
                        add(Action.Favorite(channel, channel.isFavorite))
                    }
                )
            }
        }.launchIn(viewModelScope).also { refreshJobs.add(it) }
    }
}
