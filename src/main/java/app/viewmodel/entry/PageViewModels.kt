/*
 * Builds a ProgramDetailsViewModel during composition. The assisted factory comes from the
 * ViewModelFactoryProvider entry point, reached through castComponent with the current Activity.
 * It is wrapped in a ProgramDetailsViewModelFactory together with the page and time-range
 * arguments, then resolved through the view-model store.
 */
package app.viewmodel.entry

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.di.castComponent
import app.feature.programdetails.ProgramDetailsViewModel
import app.feature.programdetails.ProgramDetailsViewModelFactory
import tv.accedo.elevate.domain.model.cms.Page

/**
 * Creates a ProgramDetailsViewModel for the given page.
 */
object PageViewModels {
@Composable
fun providePageViewModel(
    page: Page,
    id: String,
    categoryId: String?,
    startTime: Long,
    endTime: Long,
): ProgramDetailsViewModel {
    // The assisted factory is looked up from the hosting activity's entry point
    val activity = LocalContext.current as Activity
    val assistedFactory = castComponent(ViewModelFactoryProvider::class.java, activity)
        .getEpisodeFactory()
    // A null categoryId becomes an empty programId, and id is passed as the channel ID.
    val factory = ProgramDetailsViewModelFactory(
        factory = assistedFactory,
        page = page,
        programId = categoryId ?: "",
        channelId = id,
        startTimeMillis = startTime,
        endTimeMillis = endTime,
    )
    // Keyed by page id, so a repeated call for the same page returns the stored instance, and the
    // arguments it was first created with stay in effect.
    return viewModel(key = page.id, factory = factory)
}
}
