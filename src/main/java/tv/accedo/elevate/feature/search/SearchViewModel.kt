/*
 * Searches three content kinds (movies, shows and series) from a single text query, and each kind
 * has its own state flow and its own job. Text typed into queryState is picked up in init after a
 * 700 ms pause and skipped if it is unchanged. A valid query starts page 1 of all three searches.
 * Each search cancels its own earlier job and then merges the outcome into its module state. The
 * current locale code is kept in a plain var and sent with every search call.
 */
package tv.accedo.elevate.feature.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.control.AccedoControlRepositoryImpl
import androidx.compose.ui.text.input.TextFieldValue
import app.datasource.UserAppPreferencesDataSourceImpl as UserAppPreferencesDataSource
import domain.SearchMovies
import app.session.ContentUseCaseContract
import app.session.MovieDetailsQuery
import app.session.ShowRepositoryContract
import app.session.SearchSeries
import app.usecase.ConfigurationHolder
import app.usecase.ContentUseCase
import app.usecase.SearchMoviesImpl
import app.usecase.SearchSeriesImpl
import app.search.SearchScreenViewState
import app.datasource.UserAppPreferencesDataSourceImpl
import account.AssetHelper
import containers.ModuleViewState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.regex.Pattern
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

class SearchViewModel(
        configurationHolder: ConfigurationHolder,
        repository: AssetHelper,
        movieRepository: SearchMoviesImpl,
        seriesRepository: SearchSeriesImpl,
        showRepository: ContentUseCase,
        searchConfig: ShowRepositoryContract,
        searchHistory: MovieDetailsQuery,
        searchSettings: UserAppPreferencesDataSourceImpl,
    ) : ViewModel() {

    val movieRepository: SearchMovies = movieRepository
    val seriesRepository: SearchSeries = seriesRepository
    val showRepository: ContentUseCaseContract = showRepository
    val searchConfig: ShowRepositoryContract = searchConfig
    val searchHistory: MovieDetailsQuery = searchHistory
    val searchSettings: UserAppPreferencesDataSource = searchSettings

    /**
     * Only the text reaches the searches; map runs before distinctUntilChanged, so cursor or
     * selection changes alone start no search.
     */
    val queryState = MutableStateFlow(TextFieldValue(""))

    /**
     * Written by collectLanguageChanges. It stays empty until preferences emit, and also when the
     * stored locale code is null.
     */
    var moviesCurrentLanguageCode = ""

    /**
     * There is one job per kind, so a new search replaces only that kind's running request and
     * leaves the other two alone.
     */
    var moviesJob : Job? = null
    var showsJob : Job? = null
    var seriesJob : Job? = null

    /**
     * Eager sharing lets isQueryValid read a current threshold synchronously. Before the first
     * emission it reads the threshold of ApplicationConfiguration.EMPTY.
     */
    val configuration =
        (configurationHolder.source as AccedoControlRepositoryImpl).appConfigState
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                ApplicationConfiguration.EMPTY
            )

    val movies = MutableStateFlow(ModuleViewState.DEFAULT)
    val shows = MutableStateFlow(ModuleViewState.DEFAULT)
    val series = MutableStateFlow(ModuleViewState.DEFAULT)
    val filtersFlow = MutableStateFlow(SearchScreenViewState())

    val filtersState = filtersFlow.asStateFlow()
    val moviesState = movies.asStateFlow()
    val showState = shows.asStateFlow()
    val seriesState = series.asStateFlow()

    /**
     * Resets only the error flag of the filter state and leaves every other field as it is.
     */
    fun clearFilters() {
        filtersFlow.update {
            it.copy(
                isError = false,
            )
        }
    }

    fun searchMovies(selectedPage: Int){
        val searchMovies = movieRepository
        // Cancelling first stops results of an older query or page from landing in movies after
        // the newer request has started.
        moviesJob?.cancel()
        moviesJob = viewModelScope.launch {
            searchMovies(
                queryState.value.text,
                selectedPage,
                moviesCurrentLanguageCode
            ).collect { outcome ->
                outcome.fold(
                    onSuccess = { searchMoviesOutcomeFlow ->
                        movies.update {
                            // An offset of 0 means no page is held yet, so the new results replace
                            // the items. Otherwise the new page goes in front of the existing
                            // items. For example, page 1 returns [a, b] while the offset is 0,
                            // giving items [a, b] and offset 2; page 2 then returns [c], giving
                            // [c, a, b] and offset 3.
                            it.copy(
                                items = if (it.offset == 0) searchMoviesOutcomeFlow.results else searchMoviesOutcomeFlow.results + it.items ,
                                isLoading = false,
                                isError = false,
                                offset = selectedPage + 1,
                                hasMorePage = searchMoviesOutcomeFlow.hasNext
                            )
                        }
                    },
                    onFailure = {
                        movies.update {
                            // A failure keeps the items, offset and hasMorePage already shown and
                            // only raises the error flag.
                            it.copy(
                                isLoading = false,
                                isError = true,
                            )
                        }
                    }
                )
            }
        }

    }

    fun searchSeries(selectedPage: Int){
        val searchSeries = seriesRepository
        seriesJob?.cancel()
        seriesJob = viewModelScope.launch {
            searchSeries(
                queryState.value.text,
                selectedPage,
                moviesCurrentLanguageCode
            ).collect { outcome ->
                outcome.fold(
                    onSuccess = { searchSeriesOutcomeFlow ->
                        series.update {
                            // Series use the same merge as movies, with the new page placed before
                            // the existing items and offset set to selectedPage + 1.
                            it.copy(
                                items = if (it.offset == 0) searchSeriesOutcomeFlow.results else searchSeriesOutcomeFlow.results + it.items ,
                                isLoading = false,
                                isError = false,
                                offset = selectedPage + 1,
                                hasMorePage = searchSeriesOutcomeFlow.hasNext
                            )
                        }

                    },
                    onFailure = {
                        series.update {
                            it.copy(
                                isLoading = false,
                                isError = true,
                            )
                        }
                    }
                )
            }
        }

    }

    fun searchShows(selectedPage: Int){
        val searchShows = showRepository
        showsJob?.cancel()
        showsJob = viewModelScope.launch {
            searchShows(
                queryState.value.text,
                selectedPage,
                moviesCurrentLanguageCode
            ).collect { outcome ->
                outcome.fold(
                    onSuccess = { searchShowsOutcomeFlow ->
                        shows.update {
                            // Shows use the same merge as movies and series.
                            it.copy(
                                items = if (it.offset == 0 ) searchShowsOutcomeFlow.results else searchShowsOutcomeFlow.results + it.items ,
                                isLoading = false,
                                isError = false,
                                offset = selectedPage + 1,
                                hasMorePage = searchShowsOutcomeFlow.hasNext
                            )
                        }
                    },
                    onFailure = {
                        shows.update {
                            it.copy(
                                isLoading = false,
                                isError = true,
                            )
                        }
                    }
                )
            }
        }

    }

    // A query is valid when it is long enough or is a number.
    fun isQueryValid(toCheck: String): Boolean {
        // With a threshold of 3, "ab" is rejected, while "abc", "42" and "-3.5" are accepted
        // whatever their length. "1." fails, because a decimal point must be followed by digits.
        // The pattern is compiled again on each call.
        return (
                toCheck.length >= configuration.value.searchMinimumLetterThreshold ||
                        Pattern.compile("-?[0-9]+(\\.[0-9]+)?").matcher(toCheck).matches()
                )
    }

    /**
     * Receives the constructor's AssetHelper parameter. Each preference emission overwrites the
     * stored locale code, and the new code is used only by searches started afterwards.
     */
    private fun collectLanguageChanges(repository: AssetHelper) {
        repository.applicationPreferences.map {
           it.localeCode ?: ""
        }.onEach {
            moviesCurrentLanguageCode = it
        }.launchIn(viewModelScope)
    }

    init {
        collectLanguageChanges(repository)
        viewModelScope.launch {
            queryState
                .debounce(700)
                .map { query -> query.text }
                .distinctUntilChanged().collect {
                     // An invalid query starts nothing, so the results of the last valid query
                     // stay on screen.
                     if (isQueryValid(it)) {
                        searchMovies(1)
                        searchShows(1)
                        searchSeries(1)
                    }
                }
        }
    }
}
