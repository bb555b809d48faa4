/*
 * Holds the shared attribute key named ValidateMark, with value type uc.x_2.
 */
package app.ktor;

public final class ValidateMarkKey {
   public static final na.a_2<uc.x_2> validateMarkKey = new na.a_2<>("ValidateMark");
}
