/*
 * Holds the shared typed attribute key named ExpectSuccessAttributeKey, whose value is a Boolean.
 */
package app.ktor;

public final class ExpectSuccessKey {
   public static final na.a_2<Boolean> expectSuccessKey = new na.a_2<>("ExpectSuccessAttributeKey");
}
