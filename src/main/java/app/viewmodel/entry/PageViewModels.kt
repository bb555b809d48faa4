package app.viewmodel.entry

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.di.ActivityEntryPoints
import app.feature.programdetails.ProgramDetailsViewModel
import app.feature.programdetails.ProgramDetailsViewModelFactory
import tv.accedo.elevate.domain.model.cms.Page

/**
 * Creates a ProgramDetailsViewModel for the given page.
 */
@Composable
fun providePageViewModel(
    page: Page,
    preferredAudioLanguage: String?,
    preferredSubtitleLanguage: String?,
    seasonId: Long,
    seriesId: Long,
): ProgramDetailsViewModel {
    // The assisted factory is looked up from the hosting activity's entry point
    val activity = LocalContext.current as Activity
    // The cast needs LocalContext to be an Activity. Any other context, such as a wrapped one,
    // throws ClassCastException before the lookup.
    val assistedFactory = ActivityEntryPoints.get(ViewModelFactoryProvider::class.java, activity)
        .getEpisodeFactory()
    val factory = ProgramDetailsViewModelFactory(
        assistedFactory = assistedFactory,
        page = page,
        preferredAudioLanguage = preferredAudioLanguage,
        preferredSubtitleLanguage = preferredSubtitleLanguage,
        seasonId = seasonId,
        seriesId = seriesId,
    )
    // Keyed by page id, so each page gets its own instance. For a page id already stored, the
    // existing instance is returned and this factory, with its new arguments, goes unused.
    return viewModel(key = page.id, factory = factory)
}
