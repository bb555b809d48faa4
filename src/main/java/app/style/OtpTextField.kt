/*
 * Draws a code entry as a row of fixed cells over one BasicTextField. The field holds the whole
 * code, and its decoration box shows one digit per cell instead of the raw text. Which cell is
 * highlighted follows from how many digits the caller's value has.
 */
package app.style

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A one-time-code field of [length] cells. Only digits are taken, up to [length]; [onValueChange]
 * gets the code and whether every cell is filled. A refused code ([isError]) draws the cells in the
 * error colour and marks the field as in error.
 */
@Composable
fun OtpTextField(
    value: String,
    modifier: Modifier = Modifier,
    length: Int,
    style: LineStyle,
    cellSize: Dp,
    onValueChange: (String, Boolean) -> Unit,
    isError: Boolean,
    keyboardOptions: KeyboardOptions,
    shape: Shape,
    colors: TextFieldColors,
) {
    // The field shows only the value the caller passes back. For example, with length 6, typing
    // "12a34" reports "1234" and false, and pasting "1234567" reports "123456" and true.
    BasicTextField(
        value = value,
        onValueChange = { typed ->
            val code = typed.filter { it.isDigit() }.take(length)
            onValueChange(code, code.length == length)
        },
        modifier = if (isError) modifier.semantics { error("Invalid code") } else modifier,
        keyboardOptions = keyboardOptions,
        singleLine = true,
        decorationBox = {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally)) {
                repeat(length) { index ->
                    val focused = index == value.length
                    // LineStyle.None draws plain cells with no border. Otherwise the error colour
                    // wins over the cursor colour of the highlighted cell, and the remaining cells
                    // use the disabled text colour.
                    val cell = if (style == LineStyle.None) Modifier.size(cellSize) else Modifier
                        .size(cellSize)
                        .border(
                            1.dp,
                            if (isError) colors.labelColor(true, true, remember { MutableInteractionSource() }).value
                            else if (focused) colors.cursorColor(false).value else colors.textColor(false).value,
                            shape,
                        )
                    Box(cell, contentAlignment = Alignment.Center) {
                        // A cell past the end of the value shows empty text.
                        Text(
                            text = value.getOrNull(index)?.toString().orEmpty(),
                            color = colors.textColor(true).value,
                            fontSize = 20.sp,
                        )
                    }
                }
            }
        },
    )
}
