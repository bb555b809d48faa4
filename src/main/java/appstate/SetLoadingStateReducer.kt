package appstate

import app.component.ElevateUiState
import tv.accedo.elevate.domain.model.cms.ApplicationStatus

/** The configuration is being (re)loaded: the shell shows the splash until it is. */
object SetLoadingStateReducer : (ElevateUiState) -> ElevateUiState {
    override fun invoke(state: ElevateUiState) = state.copy(status = ApplicationStatus.NO_OP)
}
