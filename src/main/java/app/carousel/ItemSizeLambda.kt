package app.carousel

import z.c0_2
import z.d_2

/**
 * Wraps the value read from the scope into an item size.
 */
internal object ItemSizeLambda : (c0_2) -> d_2 {
    /**
     * Stateless singleton; the result is just scope.a() wrapped in d_2.
     */
    override fun invoke(scope: c0_2): d_2 {
        return d_2(scope.a())
    }
}
