package app.layout2

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import app.theme.LocalAppColors
import h0.g7_2
import h0.h0_2
import h0.q9_2
import h0.u9_2
import n0.m0_2
import x.l1_2
import x.q1_2

const val height = 56f
/**
 * The second argument works out to 12 (16 minus 4).
 */
val contentPadding = q1_2.o(y0.f_2.a_2.a, 16f - 4f)
/**
 * The second argument works out to 68 (72 minus 4).
 */
val minSizeModifier = q1_2.o(q1_2.e(y0.f_2.a_2.a, 1f), 72f - 4f)

@Composable
fun buttonSlots(
    modifier: y0.f_2 = y0.f_2.a_2.a,
    color: Long = d1.v_2.h,
    contentColor: Long = LocalAppColors.current.colorOnBackground,
    firstSlot: @Composable (l1_2.() -> Unit) = TextPreviews.wrappedContent,
    secondSlot: @Composable (l1_2.() -> Unit) = TextPreviews.scopedTextContent,
    thirdSlot: @Composable (l1_2.() -> Unit) = TextPreviews.scopedActionContent,
    elevation: Float = 0f
) {
    g7_2.a(
        modifier,
        color = color,
        contentColor = contentColor,
        elevation = elevation
    ) {
        m0_2.a(h0_2.a_6.b(l1.c_2.y())) {
            // the three slots share one row
            Row {
                firstSlot()
                secondSlot()
                thirdSlot()
            }
        }
    }
}

/**
 * The content is always TextPreviews.backButtonContent; callers choose only onClick.
 */
@Composable
fun clickButton(onClick: () -> Unit) {
    // horizontal padding of 16 on both sides
    val modifier = androidx.activity.o_2.g0(y0.f_2.a_2.a, 16f, 0f, 16f, 0f, 10)
    val colors = h0.v_2.a(LocalAppColors.current.buttonBackground)
    themedButton(
        modifier, colors, onClick = onClick, itemContent = TextPreviews.backButtonContent
    )
}

@Composable
fun labelButton(
    modifier: y0.f_2 = y0.f_2.a_2.a,
    color: Long = d1.v_2.h,
    contentColor: Long = LocalAppColors.current.colorOnBackground,
    labelContent: (@Composable () -> Unit)? = null,
    text: String? = null,
    iconContent: (@Composable () -> Unit)? = null,
    elevation: Float = 0f
) {
    // When text is null the first slot draws nothing, so labelContent and iconContent are skipped
    // too. The second and third slots are not overridden and keep slotButton's defaults.
    slotButton(
        modifier, color, contentColor,
        firstSlot = {
            if (text != null) {
                // labelContent is placed before the Row, not inside it.
                labelContent?.invoke()
                Row(q1_2.h(y0.f_2.a_2.a, 1f), x.e_2.h(10f), y0.a_2.a_3.k) {
                    iconContent?.invoke()
                    q9_2.b(
                        text = text,
                        modifier = q1_2.h(y0.f_2.a_2.a, 1f),
                        color = LocalAppColors.current.colorOnBackground,
                        style = u9_2.a_6.current.f
                    )
                }
            }
        },
        elevation = elevation
    )
}

/**
 * Passes every argument unchanged to buttonSlots; only the default slot contents differ.
 */
@Composable
fun slotButton(
    modifier: y0.f_2 = y0.f_2.a_2.a,
    color: Long = d1.v_2.h,
    contentColor: Long = LocalAppColors.current.colorOnBackground,
    firstSlot: @Composable (l1_2.() -> Unit) = TextPreviews.firstTextContent,
    secondSlot: @Composable (l1_2.() -> Unit) = TextPreviews.doubleTextContent,
    thirdSlot: @Composable (l1_2.() -> Unit) = TextPreviews.iconRowContent,
    elevation: Float = 0f
) {
   buttonSlots(
        modifier, color, contentColor,
        firstSlot = firstSlot,
        secondSlot = secondSlot,
        thirdSlot = thirdSlot,
        elevation = elevation
    )
}
