/*
 * Adapts ProgramDetailsViewModel.Factory to ViewModelProvider.Factory. It stores the page, ids and
 * time window and forwards them in create. The requested modelClass is not consulted, and the
 * result is cast to T.
 */
package app.feature.programdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import tv.accedo.elevate.domain.model.cms.Page

class ProgramDetailsViewModelFactory(
    val factory: ProgramDetailsViewModel.Factory,
    val page: Page,
    val programId: String,
    val channelId: String,
    val startTimeMillis: Long,
    val endTimeMillis: Long
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return factory.create(
            page,
            channelId,
            programId,
            startTimeMillis,
            endTimeMillis
        ) as T
    }
}
