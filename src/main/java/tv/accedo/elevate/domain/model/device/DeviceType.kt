/*
 * The device kinds in the model; Mobile is the only one.
 */
package tv.accedo.elevate.domain.model.device

enum class DeviceType { Mobile }
