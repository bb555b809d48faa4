/*
 * Holds the fixed set safeHttpMethods, and a check for whether a status matches one of five fixed
 * statuses.
 */
package app.ktor;

import androidx.compose.ui.platform.j3_2;

import java.util.Set;

public final class SafeMethods {
   public static final Set<ia.u_2> safeHttpMethods = j3_2.G(new ia.u_2[]{ia.u_2.b, ia.u_2.g});

   public static final boolean isRetryableStatus(ia.w_2 status) {
      // Matches by numeric code, so any status object with an equal code passes.
      int value = status.a;
      return value == ia.w_2.c.a
            || value == ia.w_2.d.a
            || value == ia.w_2.f.a
            || value == ia.w_2.g.a
            || value == ia.w_2.e.a;
   }
}
