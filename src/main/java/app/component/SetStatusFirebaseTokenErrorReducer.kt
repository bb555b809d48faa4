/*
 * A reducer that returns a copy of the UI state with status set to FIREBASE_TOKEN_ERROR, leaving
 * other fields unchanged.
 */
package app.component

import tv.accedo.elevate.domain.model.cms.ApplicationStatus

object SetStatusFirebaseTokenErrorReducer : (ElevateUiState) -> ElevateUiState {
    override operator fun invoke(
        setting: ElevateUiState
    ): ElevateUiState {
        return setting.copy(
            status = ApplicationStatus.FIREBASE_TOKEN_ERROR
        )
    }
}
