/*
 * Implements z9.q_2 and declares no members of its own.
 */
package app.ktor;

public final class EmptyPlugin implements z9.q_2 {
}
