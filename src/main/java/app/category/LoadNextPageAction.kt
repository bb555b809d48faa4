package app.category

import androidx.constraintlayout.widget.E
import kotlin.jvm.internal.w
import n0.c3_2

class LoadNextPageAction(
    val viewModel: CategoryViewModel,
    val state: c3_2<CategoryDataState>,
) : () -> Unit {
    override fun invoke() {
        val s = state.value
        // Skips the fetch while a load is running or no pages remain, so repeated end-of-list
        // triggers don't start overlapping fetches.
        if (s.hasMorePage && !s.isLoading) {
            val offset = s.offset
            viewModel.E().w(block = FetchItemsJob(viewModel, offset))
        }
    }
}
