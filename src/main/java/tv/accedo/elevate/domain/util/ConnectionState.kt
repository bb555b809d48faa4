package tv.accedo.elevate.domain.util

/**
 * The device's connection as the download jobs read it: available with its type, or offline. A
 * download over [MOBILE] data asks first when the user downloads only on Wi-Fi.
 */
sealed class ConnectionState {
    data class Available(val connectionType: Int) : ConnectionState()

    object Offline : ConnectionState()

    companion object {
        const val OTHER = 0
        const val WIFI = 1
        const val MOBILE = 2
    }
}
