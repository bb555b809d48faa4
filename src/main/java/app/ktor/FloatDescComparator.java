package app.ktor;

import java.util.Comparator;

public final class FloatDescComparator<T> implements Comparator {
   // Compares the pairs' Float components with the operands swapped.
   @Override
   public final int compare(Object first, Object second) {
      // Both arguments must be uc.j_2 pairs whose c holds a Float, otherwise the cast throws.
      return l1.c_2.j((Float) ((uc.j_2) second).c, (Float) ((uc.j_2) first).c);
   }
}
