/*
 * Turns each page result of an asset query into ViewAllViewModel's UI state by writing its
 * mutableUiState directly. A successful page is appended to the items already held, along with its
 * paging fields, an asset-type code and a grid template. A failure only clears loading and sets
 * the error flag. FetchAssetsFromQueryJob hands a new instance to the query lambda, so both the
 * first load and every later page pass through here.
 */
package app.category

import app.usecase.ContentPage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.cms.Container

class FetchAssetsCollector(private val viewModel: ViewAllViewModel) :
    FlowCollector<Result<ContentPage>> {
    override suspend fun emit(value: Result<ContentPage>) {
        viewModel.mutableUiState.let { state ->
            if (value.isSuccess)
                value.getOrThrow().let {
                    // The asset-type code comes from the first item only: shows, episodes or an
                    // empty page give 2, and movies or any other type give 1. A mixed page takes
                    // its first item's code, and each page overwrites the code set by the page
                    // before it.
                    val kind = when (it.items.firstOrNull()) {
                        null -> 2
                        is Movie -> 1
                        is Show, is Episode -> 2
                        else -> 1
                    }

                    // Grid item type derived from the container template name
                    val template = viewModel.containerTemplate.let { template ->
                        when (template) {
                            "WIDE" -> Container.Template.Grid(Container.ItemType.Wide)
                            "PORTRAIT" -> Container.Template.Grid(Container.ItemType.Portrait)
                            "CONTINUE_WATCHING" -> Container.Template.Grid(Container.ItemType.Wide)
                            else -> Container.Template.Grid(Container.ItemType.Category)
                        }
                    }

                    // Items are concatenated, not replaced, so 20 held plus a page of 20 gives 40.
                    // Offset and hasMorePage come from the latest page, and ViewAllScreen's
                    // loadNextPage reads them to decide whether to ask again and from where.
                    state.update { oldState ->
                        oldState.copy(
                            isLoading = false,
                            isError = false,
                            items = oldState.items.orEmpty() + it.items,
                            hasMorePage = it.hasMorePage,
                            offset = it.offset,
                            assetType = kind,
                            template = template
                        )
                    }
                }
            else
                state.update {
                    // Items, offset and hasMorePage are kept, so the next loadNextPage asks for
                    // the same offset again.
                    it.copy(
                        isLoading = false,
                        isError = true
                    )
                }
        }
    }
}
