/*
 * Groups stateless helpers that turn integer codes into priorities or names, join strings, format
 * arguments and forward log text. levelPriority and masterKeyName throw NullPointerException for
 * unknown codes, while workPolicyName returns the literal string "null".
 */
package app.util

import androidx.fragment.app.Fragment
import com.google.android.gms.internal.ads.zzdw
import java.util.Arrays

object MiscUtils {
     fun allValues(): IntArray = s.g.d(8)

     fun isAtLeast(i: Int): Boolean {
        // levelPriority(6) is 1, the smallest value produced, so this is true for every code from
        // 1 to 6. For example, code 3 gives 1 <= 4, and any other code throws.
        return levelPriority(6) <= levelPriority(i)
    }

    // Lower level codes map to higher priority values.
    fun levelPriority(i: Int): Int {
        return when (i) {
            1 -> 6
            2 -> 5
            3 -> 4
            4 -> 3
            5 -> 2
            6 -> 1
            else -> throw NullPointerException()
        }
    }

         fun masterKeyName(i: Int): String {
        return when (i) {
            1 -> "AES256_GCM"
            else -> throw NullPointerException()
        }
    }

        fun concatWithFragment(a: String, fragment: Fragment, b: String): String {
        // The fragment is inserted through its toString().
        return a + fragment + b
    }

    fun formatArgs(args: Array<Any?>, count: Int, format: String, message: String): String {
        // Only the first count arguments reach the formatter, and copyOf pads with nulls if count
        // exceeds args.size.
        val formatted = String.format(format, *Arrays.copyOf(args, count))
        return formatted
    }

        fun concatTwo(a: String, b: String): StringBuilder {
        return StringBuilder().append(a).append(b)
    }

        fun concatThree(a: String, b: String, c: String): StringBuilder {
        return StringBuilder(a).append(b).append(c)
    }

        fun logMessage(a: String, b: Int, s: String) {
        // Passes s as the first argument and a followed by the decimal b as the second, so "try"
        // and 3 become "try3".
        zzdw.zze(s, a + b)
    }

         fun workPolicyName(i: Int): String {
        return when (i) {
            1 -> "RUN_AS_NON_EXPEDITED_WORK_REQUEST"
            2 -> "DROP_WORK_REQUEST"
            else -> "null"
        }
    }

}
