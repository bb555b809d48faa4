package app.component

import tv.accedo.elevate.domain.model.cms.ApplicationStatus

/**
 * Reducer that sets the application status to NO_OP.
 */
internal object SetNoOpStateReducer : (ElevateUiState) -> ElevateUiState {
    override fun invoke(state: ElevateUiState): ElevateUiState {
        // Only the status changes; every other field of the state is kept.
        return state.copy(
            status = ApplicationStatus.NO_OP
        )
    }
}
