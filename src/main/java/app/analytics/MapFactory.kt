/*
 * Creates the empty mutable map that EventBuilder uses for its properties.
 */
package app.analytics

object MapFactory : () -> MutableMap<String, String> {
    override fun invoke(): MutableMap<String, String> {
        return mutableMapOf()
    }
}
