/*
 * Supplies the factories that create the view-all and category view models.
 */
package app.ui.state

import app.category.CategoryViewModel
import app.category.ViewAllViewModel

interface ScreenStateProvider {
    fun viewAllViewModelFactory(): ViewAllViewModel.ViewAllViewModelAssistedFactory

    fun categoryViewModelFactory(): CategoryViewModel.Factory
}
