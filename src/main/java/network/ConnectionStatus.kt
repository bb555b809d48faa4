/*
 * Reduces NetworkStatus to connected or disconnected. Each helper compares the ConnectionState
 * with Available, so every other state counts as disconnected or false.
 */
package network

import connection.ConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The connection as the player reads it: connected or not.
 */
sealed class ConnectionStatus {
    object Connected : ConnectionStatus()
    object Disconnected : ConnectionStatus()
}

fun NetworkStatus.currentStatus(): ConnectionStatus =
    if (currentState() == ConnectionState.Available) ConnectionStatus.Connected else ConnectionStatus.Disconnected

fun NetworkStatus.isConnected(): Boolean = currentState() == ConnectionState.Available

/**
 * Emits true or false for each state that observe() emits.
 */
fun NetworkStatus.observeConnectivity(): Flow<Boolean> = observe().map { it == ConnectionState.Available }
