package model

import kotlinx.serialization.Serializable

/**
 * The middleware's answer to a valid SMS code: a custom token that signs the user in.
 */
@Serializable
data class AccountApiCredentials(
    val accessToken: String = "",
)
