/*
 * Draws the detail title with a spacer above it and picks one of two renderings by screen width.
 * An empty text emits nothing at all, not even the spacer. Narrow screens pass a full-width,
 * padded, placeholder-capable modifier to DetailTitle. Wider screens draw a body1 Text at 18 sp
 * with a 28 sp line height, coloured by textColor of the palette foreground.
 */
package app.contentdetail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalTypography
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.sp
import app.layout2.DetailTitle
import app.theme.ElevateLocals
import app.theme.placeholderColor
import app.theme.textColor
import com.google.accompanist.placeholder.material.placeholder

class TitleText(
    private val changed: Int,
    private val text: String,
    private val showPlaceholder: Boolean
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        val composer2 = p1
        if ((p2 and 11) == 2 && composer2.skipping) {
            composer2.skipToGroupEnd()
        } else {
            val text = this.text
            if (text.length > 0) {
                Spacer(Modifier.height(ContentDetailDimens.titleTopSpacing), composer2, 6)
                val screenWidthDp = composer2.consume(LocalConfiguration).screenWidthDp
                val changed = this.changed
                // Width example: screenWidthDp 904 takes the DetailTitle branch and 905 takes the
                // Text branch; each branch has its own group key, so crossing the threshold
                // replaces the branch's content.
                if (screenWidthDp <= 904) {
                    composer2.startReplaceableGroup(-985219490)
                    val modifier = Modifier.fillMaxWidth(1.0f).padding(horizontal = ContentDetailDimens.horizontalPadding)
                    val showPlaceholder = this.showPlaceholder
                    composer2.startReplaceableGroup(2078440337)
                    val colors = composer2.consume(ElevateLocals.colorPalette)
                    composer2.endReplaceableGroup()
                    // (changed shr 12) and 112 moves bits 16 to 18 of changed into bits 4 to 6 of
                    // DetailTitle's flags.
                    DetailTitle(
                        modifier.placeholder(visible = showPlaceholder, color = placeholderColor(colors.background)),
                        text,
                        composer2,
                        (changed shr 12) and 112
                    )
                    composer2.endReplaceableGroup()
                } else {
                    composer2.startReplaceableGroup(-985218931)
                    val modifier = Modifier.fillMaxWidth(1.0f).padding(horizontal = ContentDetailDimens.horizontalPadding)
                    val showPlaceholder = this.showPlaceholder
                    composer2.startReplaceableGroup(2078440337)
                    val colors = composer2.consume(ElevateLocals.colorPalette)
                    composer2.endReplaceableGroup()
                    // The placeholder is built the same way as in the narrow branch, so both
                    // layouts are covered by placeholderColor of the palette background while
                    // showPlaceholder is true.
                    val placeholderModifier = modifier.placeholder(
                        visible = showPlaceholder,
                        color = placeholderColor(colors.background)
                    )
                    val style = composer2.consume(LocalTypography).body1
                    composer2.startReplaceableGroup(2078440337)
                    val textColors = composer2.consume(ElevateLocals.colorPalette)
                    composer2.endReplaceableGroup()
                    val color = textColor(textColors.foreground)
                    val fontSize = 18.sp
                    val lineHeight = 28.sp
                    // Flags: bits 16 to 18 of changed go to bits 1 to 3, and 3072 always sets bits
                    // 10 and 11.
                    Text(
                        this.text, placeholderModifier, color, fontSize, null, null, null, 0L, null, null,
                        lineHeight, 2, false, 0, 0, null, style, composer2,
                        ((changed shr 15) and 14) or 3072, 54, 62448
                    )
                    composer2.endReplaceableGroup()
                }
            }
        }
    }
}
