package app.ktor;

import java.nio.charset.Charset;
import java.util.Comparator;

public final class CharsetComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // Both arguments must be Charset instances, otherwise the cast throws ClassCastException.
      return l1.c_2.j(ta.a_2.c((Charset) first), ta.a_2.c((Charset) second));
   }
}
