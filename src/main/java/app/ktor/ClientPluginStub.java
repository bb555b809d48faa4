/*
 * Implements z9.q_2 and declares no members of its own.
 */
package app.ktor;

public final class ClientPluginStub implements z9.q_2 {
}
