package tv.accedo.elevate.domain.model.account

/**
 * How the user signed in.
 */
enum class Provider {
    UNKNOWN, GOOGLE, FACEBOOK, CUSTOM;

    companion object {
        /**
         * Takes a stored name ("GOOGLE") or a sign-in provider id ("google.com"); anything else is
         * UNKNOWN.
         */
        fun getProvider(value: String?): Provider = when (value?.lowercase()) {
            "google", "google.com" -> GOOGLE
            "facebook", "facebook.com" -> FACEBOOK
            "custom" -> CUSTOM
            else -> UNKNOWN
        }
    }
}
