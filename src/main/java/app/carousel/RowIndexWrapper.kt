/*
 * Maps an absolute index to a position within items. The index is shifted by offset and wrapped by
 * floor modulo when wrapEnabled; otherwise it is returned unchanged.
 */
package app.carousel

import tv.accedo.elevate.domain.model.Asset

class RowIndexWrapper(private val offset: Int, val items: List<Asset>, private val wrapEnabled: Boolean) : (Int) -> Int {
    override fun invoke(index: Int): Int {
        if (wrapEnabled) {
            val size = items.size
            val i = index - offset

            return if (size != 0) {
                var q = i / size
                // Example: offset 2, size 5, index 0 gives i = -2 and q = 0, which is decremented
                // to -1, so the result is 3.
                if (i xor size < 0 && q * size != i) { // floor division, as in Math.floorDiv
                    q--
                }
                i - q * size
            } else {
                i
            }
        }
        return index
    }
}
