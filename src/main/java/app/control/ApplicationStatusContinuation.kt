package app.control

import tv.accedo.elevate.domain.model.cms.ApplicationStatus

class ApplicationStatusContinuation(private val owner: AccedoControlRepositoryImpl) {
    suspend fun invoke(): ApplicationStatus {
        val result = owner.accedoControlService.getApplicationStatus()
        // Only the first status value of the service counts as active
        return when (result.status.ordinal) {
            // Any other value, including one not listed here, is treated as maintenance.
            0 -> ApplicationStatus.ACTIVE
            else -> ApplicationStatus.MAINTENANCE
        }
    }
}
