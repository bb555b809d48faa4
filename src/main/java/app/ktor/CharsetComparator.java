/*
 * Orders Charset objects by the natural String order of their names, read through Ktor's charset
 * name helper and compared with Kotlin's compareValues, which sorts null first.
 */
package app.ktor;

import java.nio.charset.Charset;
import java.util.Comparator;

public final class CharsetComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return kotlin.comparisons.ComparisonsKt.compareValues(io.ktor.utils.io.charsets.CharsetJVMKt.getName((Charset) first), io.ktor.utils.io.charsets.CharsetJVMKt.getName((Charset) second));
   }
}
