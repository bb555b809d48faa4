/*
 * Composable row content drawn inside a ConstraintLayout scope. It has two parts: a column with
 * the fixed language label above the given text, and an arrow image that points the way the layout
 * reads. The column ends where the arrow starts. The arrow is centred vertically at the parent's
 * end.
 */
package app.feature.language

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.compose.ui.res.painterResource
import app.localization.stringResource
import androidx.compose.material.Text
import androidx.compose.material.MaterialTheme
import tv.app1001.android.R

@Suppress("FunctionName")
internal class LanguageRow(
    private val constraintState: ConstraintLayoutScope,
    private val content: () -> Unit,
    private val text: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Resets the scope before creating references, so each composition starts from a fresh
        // pair.
        constraintState.reset()
        val (textRef, arrowRef) = constraintState.createRefs()
        // Remembered per arrow reference, so the same constraint block is reused across
        // recompositions until that reference changes.
        val linkBlock = remember(arrowRef) { ConstraintLinkBlock(arrowRef) }
        Column(
            modifier = with(constraintState) { Modifier.constrainAs(textRef, linkBlock) },
        ) {
            Text(
                text = stringResource(R.string.language),
                style = MaterialTheme.typography.subtitle2,
            )
            Text(
                text = text,
                style = MaterialTheme.typography.subtitle2,
            )
        }
        val direction = LocalLayoutDirection.current
        // Left-to-right layouts get a right-pointing arrow and right-to-left layouts get a
        // left-pointing one, so the arrow points toward the row's end.
        val icon = if (direction == LayoutDirection.Ltr) {
            R.drawable.arrow_right
        } else {
            R.drawable.arrow_left
        }
        // A null contentDescription marks the arrow as decorative for accessibility services.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = with(constraintState) { Modifier.constrainAs(arrowRef, ArrowConstraintBlock) },
        )
    }
}
