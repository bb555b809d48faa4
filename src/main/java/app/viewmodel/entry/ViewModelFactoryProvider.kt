package app.viewmodel.entry

import app.contentdetail2.MovieDetailsViewModel
import app.feature.programdetails.ProgramDetailsViewModel
import app.showdetail.tabs.ShowDetailsViewModel

/**
 * Entry point for accessing the assisted view-model factories.
 */
interface ViewModelFactoryProvider {

    /**
     * Provides the assisted factory for MovieDetailsViewModel.
     */
    fun getPlayerFactory(): MovieDetailsViewModel.Factory

    /**
     * Provides the assisted factory for ShowDetailsViewModel, the one entry here whose name does
     * not follow the view model it returns.
     */
    fun getCastFactory(): ShowDetailsViewModel.Factory

    /**
     * Provides the assisted factory for ProgramDetailsViewModel.
     */
    fun getEpisodeFactory(): ProgramDetailsViewModel.Factory

}
