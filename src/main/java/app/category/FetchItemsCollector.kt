/*
 * Collects category page results into CategoryViewModel's state. Each successful page's items are
 * appended to those already held, and its offset and hasMorePage are taken. Unlike the view-all
 * collector, an empty successful page also sets isError. A failed result only clears loading and
 * sets the error flag.
 */
package app.category

import app.usecase.ContentPage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class FetchItemsCollector(private val viewModel: CategoryViewModel) :
    FlowCollector<Result<ContentPage>> {
    override suspend fun emit(value: Result<ContentPage>) {
        if (value.isSuccess)
            value.getOrThrow().let {
                viewModel.mutableState.update { oldState ->
                    oldState.copy(
                        isLoading = false,
                        isError = it.items.isEmpty(),
                        items = oldState.items.orEmpty() + it.items,
                        hasMorePage = it.hasMorePage,
                        offset = it.offset
                    )
                }
            }
        else
            viewModel.mutableState.update { oldState ->
                oldState.copy(
                    isLoading = false,
                    isError = true
                )
            }
    }
}
