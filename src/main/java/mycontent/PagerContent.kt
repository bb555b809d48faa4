/*
 * Chooses between the module pager and the generic empty message, depending on whether the current
 * state holds any modules.
 */
package mycontent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import tv.accedo.elevate.domain.model.Asset

@Composable
internal fun PagerContent(
    myContentViewModel: MyContentViewModel,
    onItemClick: (Asset) -> Unit,
    onSeeAll: (Int) -> Unit,
    onSubscribeClick: () -> Unit,
    myContentState: State<MyContentState>
) {
    // With modules, the pager gets a click handler remembered per onItemClick, the subscribe
    // callback as its dismiss action, and the user's subscription status as showEmpty.
    if (myContentState.value.modules.any()) {
        MyContentPager(
            myContentState.value.modules,
            remember(onItemClick) { ItemClickHandler(onItemClick)::handle },
            onSeeAll = onSeeAll,
            onDismiss = onSubscribeClick,
            showEmpty = myContentViewModel.userRepository.isUserSubscribed()
        )
    } else {
        EmptyMessage()
    }
}
