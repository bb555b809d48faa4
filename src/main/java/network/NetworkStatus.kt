package network

import connection.ConnectionState
import kotlinx.coroutines.flow.Flow

/**
 * The device's connection: its state now and its changes.
 */
interface NetworkStatus {
    fun currentState(): ConnectionState

    fun observe(): Flow<ConnectionState>
}

/**
 * Tells whether the traffic goes through a VPN.
 */
interface NetworkStatusListener {
    fun isVpnActive(): Boolean
}
