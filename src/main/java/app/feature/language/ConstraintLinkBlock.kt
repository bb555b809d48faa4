/*
 * Constraint block for an item that spans the full height of its parent and runs from the parent's
 * start up to the start of a referenced item.
 */
package app.feature.language

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstraintLinkBlock(private val ref: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            bottom.linkTo(parent.bottom)
            // Ends where the referenced item starts.
            end.linkTo(ref.start)
            // The width fills the gap between those two edges, so the item shrinks rather than
            // overlapping the referenced item.
            width = Dimension.fillToConstraints
        }
    }
}
