/*
 * Holds one subscriber account record decoded with kotlinx.serialization, where SerialName maps
 * snake_case JSON keys such as auto_renew to camelCase properties.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with no default, so each key must be present in the JSON (though it
 * may be null) unless the Json configuration relaxes this. registeredOn is decoded as a nested
 * RegisteredOn object.
 */
@Serializable
data class SuperCellData(
    val address: String?,
    @SerialName("auto_renew")
    val autoRenew: Int?,
    val balance: Int?,
    val compString: String?,
    @SerialName("contract_id")
    val contractId: String?,
    val email: String?,
    val firstname: String?,
    val id: Int?,
    val lastname: String?,
    @SerialName("loan_balance")
    val loanBalance: Int?,
    val name: String?,
    val phone: String?,
    @SerialName("profile_id")
    val profileId: Int?,
    @SerialName("registered_on")
    val registeredOn: RegisteredOn?,
    @SerialName("static_ip")
    val staticIp: String?,
    val username: String?
)
