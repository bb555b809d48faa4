package app.ktor;

import java.util.Comparator;

public final class FloatDescComparator<T> implements Comparator {
   // Compares the pairs' Float components with the operands swapped.
   @Override
   public final int compare(Object first, Object second) {
      // Both arguments must be uc.j_2 pairs whose c holds a Float, otherwise the cast throws.
      return kotlin.comparisons.ComparisonsKt.compareValues((Float) ((kotlin.Pair) second).getSecond(), (Float) ((kotlin.Pair) first).getSecond());
   }
}
