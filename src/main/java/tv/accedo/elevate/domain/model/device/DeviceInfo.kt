/*
 * Device hardware, OS, identity and display details; every field is optional, with strings
 * defaulting to empty and type to Mobile.
 */
package tv.accedo.elevate.domain.model.device

data class DeviceInfo(
    val manufacturer: String = "",
    val model: String = "",
    val os: String = "",
    val osVersion: String = "",
    val osVersionNumber: String = "",
    val uuid: String = "",
    val id: String = "",
    val name: String = "",
    val type: DeviceType = DeviceType.Mobile,
    val resolution: String = "",
    val userAgent: String = ""
)
