package network

import connection.ConnectionState
import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.util.ConnectionState as TypedConnectionState

/**
 * The device's connection: its state now and its changes.
 */
interface NetworkStatus {
    fun currentState(): ConnectionState

    fun observe(): Flow<ConnectionState>

    /** The connection with its type, as the downloads ask about mobile data; of no known type here. */
    fun connectionState(): TypedConnectionState =
        if (currentState() == ConnectionState.Available) TypedConnectionState.Available(TypedConnectionState.OTHER) else TypedConnectionState.Offline
}

/**
 * Tells whether the traffic goes through a VPN.
 */
interface NetworkStatusListener {
    fun isVpnActive(): Boolean
}
