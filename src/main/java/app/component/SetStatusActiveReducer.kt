package app.component

import tv.accedo.elevate.domain.model.cms.ApplicationStatus

/**
 * Pure reducer that returns a copy with status ACTIVE and leaves other settings fields unchanged.
 */
object SetStatusActiveReducer : (MoreSettingsScreenKt) -> MoreSettingsScreenKt {
    override operator fun invoke(
        setting: MoreSettingsScreenKt
    ): MoreSettingsScreenKt {
        return setting.copy(
            status = ApplicationStatus.ACTIVE
        )
    }
}
