/*
 * Collects stateless helpers that map integer codes to flags or names, join values, register an
 * analytics listener on an event emitter and read a boolean through a reader. isEvenCode and
 * isHighCode throw NullPointerException outside 1 to 4, while typeName and layoutModeName return
 * the string "null" for unknown codes.
 */
package app.util

import com.brightcove.player.analytics.Analytics
import com.brightcove.player.analytics.a_2
import com.brightcove.player.event.EventEmitter

object ValueUtils {
    fun createAndAttach(source: eg.d_2, target: n0.j_2): n0.n0_2 {
        // The same wrapper instance passed to target.J0 is the one returned.
        val wrapper = n0.n0_2(source)
        target.J0(wrapper)
        return wrapper
    }

    fun isEvenCode(i: Int): Boolean =
        when (i) {
            1 -> false
            2 -> true
            3 -> false
            4 -> true
            else -> throw NullPointerException()
        }

    fun isHighCode(i: Int): Boolean =
        when (i) {
            1 -> false
            2 -> false
            3 -> true
            4 -> true
            else -> throw NullPointerException()
        }

        fun concatParts(a: String, b: Int, c: String, d: Int): String {
        // Int parts are appended in decimal, so ("a", 1, "b", 2) gives "a1b2".
        return a + b + c + d
    }

        fun addToListAndMap(a: ArrayList<String>, b: String, c: Int, d: HashMap<Int, ArrayList<String>>, e: ArrayList<String>, f: Int): ArrayList<String> {
        // Mutates a and d in place. Any earlier list under key c in d is replaced, and the
        // returned list is new and empty, with f used only as its initial capacity.
        a.add(b)
        d[c] = e
        return ArrayList<String>(f)
    }

    fun addAnalyticsListener(analytics: Analytics, i: Int, emitter: EventEmitter, s: String) {
        // Each call builds a new a_2 from analytics and i and registers it for the event name s.
        emitter.on(s, a_2(analytics, i))
    }

    fun getRequiredBoolean(reader: te.b_2.a_2, i: Int, s: String): Boolean {
    val b = reader.c(i)
    return b

    }

    fun typeName(i: Int): String =
        when (i) {
            1 -> "STRING"
            2 -> "STRING_SET"
            3 -> "INT"
            4 -> "LONG"
            5 -> "FLOAT"
            6 -> "BOOLEAN"
            else -> "null"
            }

    fun layoutModeName(i: Int): String =
        when (i) {
            1 -> "FIXED"
            2 -> "WRAP_CONTENT"
            3 -> "MATCH_CONSTRAINT"
            4 -> "MATCH_PARENT"
            else -> "null"
        }

}
