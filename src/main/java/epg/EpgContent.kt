package epg

import androidx.compose.runtime.Composable
import app.di.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import cyneren.ProgramListScreen
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel

/**
 * The guide's destination ("epg"): the programme list of the page. Its view model comes from the
 * activity's view-model factory, as hiltViewModel() would take it; a programme opens its detail.
 */
class EpgContent(
    private val page: Page,
    private val onAssetClick: (Asset) -> Unit,
    private val onOpenPlayer: (Media) -> Unit,
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        ProgramListScreen(page, hiltViewModel<ProgramListViewModel>(), onAssetClick, onOpenPlayer)
    }
}

/** The guide is opened from the menu only. */
val epgDeepLinks: List<NavDeepLink> = emptyList()
