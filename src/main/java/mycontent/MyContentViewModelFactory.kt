/*
 * Adapts the assisted factory to ViewModelProvider and returns a view model for the fixed page,
 * whatever class is requested, through an unchecked cast.
 */
package mycontent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.accedo.elevate.domain.model.cms.Page

class MyContentViewModelFactory(
    private val factory: MyContentViewModel.Factory,
    private val page: Page,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return factory.create(page) as T
    }
}
