package app.ui.state

import app.category.CategoryViewModel
import app.category.ViewAllViewModel

/**
 * Supplies the factories that build ViewAllViewModel and CategoryViewModel. Implementations decide
 * how they are created.
 */
interface ScreenStateProvider {
    fun getPageState(): ViewAllViewModel.ViewAllViewModelAssistedFactory

    fun getFilterState(): CategoryViewModel.Factory
}
