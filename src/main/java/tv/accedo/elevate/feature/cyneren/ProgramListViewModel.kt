package tv.accedo.elevate.feature.cyneren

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
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import cyneren.ProgramListViewState
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime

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
        LocalDateTime.now()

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
                // The guide opens on the first channel.
                if (selectedChannelId.value.isEmpty()) {
                    channels.firstOrNull()?.let { channel -> selectedChannelId.value = channel.id }
                }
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
            selectedChannelId.collectLatest { channelId ->
                if (channelId.isEmpty()) return@collectLatest
                guideConfig(channelId, rangeStart.toEpochMillis(), rangeEnd.toEpochMillis()).collect { result ->
                    val programs = result.getOrDefault(emptyList())
                    val now = System.currentTimeMillis()
                    // The list opens on the programme that is live now.
                    val liveIndex = programs.indexOfFirst { it.startTime <= now && now < it.endTime }
                    channelsState.update {
                        it.copy(
                            programs = programs,
                            isLoading = false,
                            startingProgramIndex = liveIndex.takeIf { index -> index >= 0 },
                            minDate = rangeStart.toLocalDate(),
                            maxDate = rangeEnd.toLocalDate(),
                        )
                    }
                }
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

        Analytics3.instance().track {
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

    /** The state the screen reads. */
    val uiState: StateFlow<ProgramListViewState> get() = channelsFlow

    /** The first and last days the guide offers. */
    val epgStartDay: LocalDateTime get() = rangeStart
    val epgEndDay: LocalDateTime get() = rangeEnd

    /**
     * The channel of the pager's page: loads its programmes.
     */
    fun onChannelSelected(channelIndex: Int) {
        selectChannel(channelIndex)
        channelsState.update { it.copy(selectedChannelIndex = channelIndex) }
    }

    /**
     * The first visible programme decides the day shown; the day is taken in the system zone.
     */
    fun onProgramListScrolled(index: Int) {
        val program = channelsState.value.programs.getOrNull(index) ?: return
        val currentDate = ZonedDateTime.ofInstant(Instant.ofEpochMilli(program.startTime), ZoneId.systemDefault()).toLocalDate()
        if (channelsState.value.scrollingDate != currentDate) {
            selectedDate.update { currentDate }
            channelsState.update { it.copy(scrollingDate = currentDate) }
        }
    }

    /**
     * A day picked in the calendar: the list scrolls to the programme running at its start, -1 when
     * none does.
     */
    fun onDateSelected(date: LocalDate) {
        selectedDate.update { date }
        val selectedDateTimeMillis = date.atStartOfDay().toEpochMillis()
        channelsState.update {
            val index = it.programs.indexOfFirst { program ->
                selectedDateTimeMillis >= program.startTime && selectedDateTimeMillis < program.endTime
            }
            it.copy(selectedDate = date, scrollingDate = date, startingProgramIndex = index)
        }
    }

    private fun LocalDateTime.toEpochMillis() = atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    /**
     * Kept after the property initializers, which Kotlin runs in order, so the range and state
     * flows exist before collection starts.
     */
    init {
        collectAvailableChannels()
        collectSearchQuery()
    }
}
