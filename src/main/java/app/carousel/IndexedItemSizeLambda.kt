package app.carousel

import z.c0_2
import z.d_2

/**
 * Computes the size of the item at an index, or 0 when no size lambda is set.
 */
internal class IndexedItemSizeLambda(
    val items: List<Any?>,
    val itemSize: (c0_2.(Any?) -> d_2)?
) : (c0_2, Int) -> d_2 {
    /**
     * A null itemSize yields d_2(0L); an index outside items throws.
     */
    override fun invoke(scope: c0_2, index: Int): d_2 {
        return d_2(
            items[index].let {
                itemSize?.invoke(scope, it)
            }?.a ?: 0L
        )
    }
}
