package tv.accedo.elevate.domain.model.login

import kotlinx.serialization.Serializable

/**
 * A country offered for the phone number at login.
 */
@Serializable
data class CountryCode(
    val alphaCode: String = "",
    val phoneCode: String = "",
    val englishName: String = "",
    val arabicName: String = "",
)
