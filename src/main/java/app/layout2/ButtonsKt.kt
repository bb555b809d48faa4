/*
 * Defines Compose building blocks for button-like rows, all built on buttonSlots. buttonSlots
 * wraps three RowScope slots in a Surface, laid out left to right under medium content alpha.
 * labelButton and slotButton only choose what goes into those slots. clickButton and themedButton
 * instead wrap a Material Button in the app palette's accent colour. Colours default to the
 * palette held in ElevateLocals, so these must be called inside composition.
 */
package app.layout2

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope as l1_2
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.ElevateLocals.colorPalette as LocalAppColors

const val height = 56f
/**
 * Width works out to 16 - 4 = 12 dp.
 */
val contentPadding = Modifier.width(16.dp - 4.dp)
/**
 * Fills the full available height with a fixed width of 72 - 4 = 68 dp.
 */
val minSizeModifier = Modifier.fillMaxHeight(1f).width(72.dp - 4.dp)

@Composable
fun buttonSlots(
    modifier: Modifier = Modifier,
    color: Color = Color.Transparent,
    contentColor: Color = LocalAppColors.current.colorOnBackground,
    firstSlot: @Composable (l1_2.() -> Unit) = TextPreviews.wrappedContent,
    secondSlot: @Composable (l1_2.() -> Unit) = TextPreviews.scopedTextContent,
    thirdSlot: @Composable (l1_2.() -> Unit) = TextPreviews.scopedActionContent,
    elevation: Float = 0f
) {
    // The Float elevation becomes dp here, so 0f gives a flat surface, and contentColor becomes
    // the default colour for slot content.
    Surface(
        modifier,
        color = color,
        contentColor = contentColor,
        elevation = elevation.dp
    ) {
        // Medium alpha dims any text or icon inside that takes its colour from the surface's
        // content colour rather than setting one itself.
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
            // the three slots share one row
            Row {
                // Slots run in this order from the left, and the RowScope receiver lets each one
                // use weight or align against the shared row.
                firstSlot()
                secondSlot()
                thirdSlot()
            }
        }
    }
}

@Composable
fun clickButton(onClick: () -> Unit) {
    // horizontal padding of 16 on both sides
    val modifier = Modifier.padding(start = 16.dp, end = 16.dp)
    // The first argument of buttonColors is the background, so the button is filled with the
    // palette accent.
    val colors = ButtonDefaults.buttonColors(LocalAppColors.current.accent)
    // Callers choose only the click action; the content is always TextPreviews.backButtonContent.
    themedButton(
        modifier, colors, onClick = onClick, itemContent = TextPreviews.backButtonContent
    )
}

@Composable
fun labelButton(
    modifier: Modifier = Modifier,
    color: Color = Color.Transparent,
    contentColor: Color = LocalAppColors.current.colorOnBackground,
    labelContent: (@Composable () -> Unit)? = null,
    text: String? = null,
    iconContent: (@Composable () -> Unit)? = null,
    elevation: Float = 0f
) {
    // When text is null the first slot draws nothing, so labelContent and iconContent are skipped
    // too. The second and third slots are not overridden and keep buttonSlots' empty defaults.
    buttonSlots(
        modifier, color, contentColor,
        firstSlot = {
            if (text != null) {
                // labelContent is drawn in the outer slot row, to the left of the icon-and-text
                // row.
                labelContent?.invoke()
                // The Row measures the icon first, then the 10 dp gap, and the full-width Text
                // takes the remaining width.
                Row(Modifier.fillMaxWidth(1f), Arrangement.spacedBy(10.dp), Alignment.CenterVertically) {
                    iconContent?.invoke()
                    // The explicit colour takes precedence over the surface's contentColor for
                    // this text.
                    Text(
                        text = text,
                        modifier = Modifier.fillMaxWidth(1f),
                        color = LocalAppColors.current.colorOnBackground,
                        style = MaterialTheme.typography.h6
                    )
                }
            }
        },
        elevation = elevation
    )
}

/**
 * Same layout as buttonSlots, but with a different set of default slot contents.
 */
@Composable
fun slotButton(
    modifier: Modifier = Modifier,
    color: Color = Color.Transparent,
    contentColor: Color = LocalAppColors.current.colorOnBackground,
    firstSlot: @Composable (l1_2.() -> Unit) = TextPreviews.firstTextContent,
    secondSlot: @Composable (l1_2.() -> Unit) = TextPreviews.doubleTextContent,
    thirdSlot: @Composable (l1_2.() -> Unit) = TextPreviews.iconRowContent,
    elevation: Float = 0f
) {
   // Every argument is forwarded unchanged, so only the defaults differ.
   buttonSlots(
        modifier, color, contentColor,
        firstSlot = firstSlot,
        secondSlot = secondSlot,
        thirdSlot = thirdSlot,
        elevation = elevation
    )
}

/**
 * A Material button in the given colours around the item content.
 */
@Composable
fun themedButton(modifier: Modifier, colors: ButtonColors, onClick: () -> Unit, itemContent: @Composable () -> Unit) =
    androidx.compose.material.Button(onClick = onClick, modifier = modifier, colors = colors) { itemContent() }
