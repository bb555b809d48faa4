/*
 * Click handler that clears the search field by sending an empty value.
 */
package app.search

import androidx.compose.ui.text.input.TextFieldValue as h0_2

class ClearFieldAction(
    val onValueChange: (h0_2) -> Unit
) : () -> Unit {
    override fun invoke() = onValueChange.invoke(h0_2(""))
}
