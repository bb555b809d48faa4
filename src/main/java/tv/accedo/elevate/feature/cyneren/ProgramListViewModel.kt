package tv.accedo.elevate.feature.cyneren

import androidx.core.view.f1_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics3
import app.session.ContentRepositoryContract
import app.session.GetChannelsContract
import app.usecase.ContentRepositoryUseCase
import app.usecase.GetChannelsImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import cyneren.ProgramListViewState
import java.time.LocalDateTime

class ProgramListViewModel (
    guideRepository: GetChannelsImpl,
    guideConfig: ContentRepositoryUseCase,
): ViewModel() {

    val guideRepository: GetChannelsContract = guideRepository
    val guideConfig: ContentRepositoryContract = guideConfig

    /**
     * Date and time at which the program listing was created.
     */
    val currentDate: LocalDateTime =
        f1_2.G()

    // Channel grid state, exposed to the UI.
    val channelsState: MutableStateFlow<ProgramListViewState> =
        MutableStateFlow(ProgramListViewState.EMPTY)

    val channelsFlow: StateFlow<ProgramListViewState> =
        channelsState.asStateFlow()

    /**
     * Currently selected channel ID in the program listing.
     */
    val selectedChannelId: MutableStateFlow<String> =
        MutableStateFlow("")

    /**
     * Currently selected date in the program listing.
     */
    val selectedDate =
        MutableStateFlow(currentDate.toLocalDate())

    /**
     * Load range start: two days before today's start-of-day.
     */
    val rangeStart: LocalDateTime =
        currentDate.minusDays(2)
            .toLocalDate()
            .atStartOfDay()

    /**
     * Load range end: three days after today, to end-of-day (23:59).
     */
    val rangeEnd: LocalDateTime =
        currentDate.plusDays(3)
            .toLocalDate()
            .atTime(23, 59)

    /**
     * Collects the channels loaded into the program listing.
     */
    private fun collectAvailableChannels() {
        viewModelScope.launch {
            // Loads six calendar days, from the start of the day two days before currentDate to
            // 23:59 three days after it. Each emission replaces only the channels field, and
            // collection lasts until viewModelScope is cancelled.
            guideRepository(rangeStart, rangeEnd).collect { channels ->
                channelsState.update { it.copy(channels = channels) }
            }
        }
    }

    /**
     * Forwards the selected channel to the content repository.
     */
    private fun collectSearchQuery() {
        viewModelScope.launch {
            // As a StateFlow this also forwards the initial value. Equal consecutive ids are
            // conflated, so reselecting the current channel does not call guideConfig again.
            selectedChannelId.collect { channelId ->
                guideConfig(channelId)
            }
        }
    }

    /**
     * Selects the channel at the given index and tracks the click.
     */
    fun selectChannel(channelIndex: Int) {
        // channelIndex must index the currently loaded channels; otherwise this throws before any
        // selection or tracking happens.
        val channel =
            channelsState
                .value
                .channels[channelIndex]

        selectedChannelId.update {
            channel.id
        }

        Analytics3.instance.track {
            name =
                "action.click.channel"

            putProperty(
                "channelName",
                channel.title
            )

            putProperty(
                "title",
                channel.title
            )
        }
    }

    /**
     * Kept after the property initializers, which Kotlin runs in order, so the range and state
     * flows exist before collection starts.
     */
    init {
        collectAvailableChannels()
        collectSearchQuery()
    }
}
