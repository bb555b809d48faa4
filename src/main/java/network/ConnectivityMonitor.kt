/*
 * Implements NetworkStatus and NetworkStatusListener on top of Android's ConnectivityManager.
 * currentState reads the deprecated activeNetworkInfo. observe wraps a default-network callback in
 * a callbackFlow. connectionState and isVpnActive inspect the capabilities of the active network.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import connection.ConnectionState
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import tv.accedo.elevate.domain.util.ConnectionState as TypedConnectionState

/** The device's connection, its type and the VPN state, from the system's connectivity service. */
class ConnectivityMonitor(context: Context) : NetworkStatus, NetworkStatusListener {
    private val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Suppress("DEPRECATION")
    override fun currentState() =
        if (manager.activeNetworkInfo?.isConnected == true) ConnectionState.Available else ConnectionState.Offline

    override fun observe(): Flow<ConnectionState> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { trySend(ConnectionState.Available) }
            // Instead of sending Offline, it re-reads currentState, so the flow still reports
            // Available if activeNetworkInfo shows another connected network.
            override fun onLost(network: Network) { trySend(currentState()) }
        }
        // Sends the state as it is when collection starts, so collectors do not have to wait for a
        // callback.
        trySend(currentState())
        manager.registerDefaultNetworkCallback(callback)
        // Keeps the flow open until the collector cancels, then unregisters the callback. Without
        // awaitClose, callbackFlow would fail as soon as this block returned.
        awaitClose { manager.unregisterNetworkCallback(callback) }
    }

    override fun connectionState(): TypedConnectionState {
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
        // The order of the checks decides the result. Offline comes first. Cellular is checked
        // before Wi-Fi, so a network that reports both transports counts as MOBILE.
        return when {
            currentState() == ConnectionState.Offline -> TypedConnectionState.Offline
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> TypedConnectionState.Available(TypedConnectionState.MOBILE)
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> TypedConnectionState.Available(TypedConnectionState.WIFI)
            else -> TypedConnectionState.Available(TypedConnectionState.OTHER)
        }
    }

    /**
     * Returns false when there is no active network, because the capabilities are then null.
     */
    override fun isVpnActive() =
        manager.getNetworkCapabilities(manager.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
}
