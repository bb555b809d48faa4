/*
 * Constraint block that centres an item vertically in its parent and pins its end edge to the
 * parent's end.
 */
package app.feature.language

import androidx.constraintlayout.compose.ConstrainScope

internal object ArrowConstraintBlock : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
        }
    }
}
