package model

/**
 * The application status that the CMS reports, with an optional message for the user.
 */
class ApplicationStatusResponse(val status: Status, val message: String?) {
    enum class Status {
        ACTIVE,
        MAINTENANCE,
        UNKNOWN
    }
}
