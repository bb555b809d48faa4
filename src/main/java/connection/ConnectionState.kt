package connection

/**
 * Whether the device has a network connection.
 */
enum class ConnectionState { Available, Offline }
