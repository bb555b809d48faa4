/*
 * Holds the class IDs of kotlin.internal.NoInfer and kotlin.internal.Exact, built once into a
 * shared set.
 */
package app.render;

import androidx.compose.ui.platform.j3_2;

import java.util.Set;

public final class ConstraintAnnotations {
   public static final Set<we.c_2> annotationClassIds;

   static {
      Set<we.c_2> names = j3_2.G(new we.c_2[]{new we.c_2("kotlin.internal.NoInfer"), new we.c_2("kotlin.internal.Exact")});
      annotationClassIds = names;
   }
}
