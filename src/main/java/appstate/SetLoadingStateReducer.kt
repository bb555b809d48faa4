package appstate

import app.component.ElevateUiState

/**
 * The configuration is being (re)loaded. What is shown stays: the splash of the initial state on the
 * first load, the current screen on a reload, until the loaded status replaces it.
 */
object SetLoadingStateReducer : (ElevateUiState) -> ElevateUiState {
    override fun invoke(state: ElevateUiState) = state
}
