/*
 * Renders a themed search text field whose text is owned by the caller through value and
 * onValueChange. Pressing the keyboard's search action requests focus through the caller's
 * focusRequester and hides the keyboard, and losing focus also hides it. A clear button shows only
 * while the text is non-empty and sends an empty value through onValueChange.
 */
package app.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ElevateLocals
import app.theme.mutedColor as hintColor

/**
 * keyboardOptions defaults to the Search IME action, which is what makes the onSearch handler
 * below fire; callers who pass other options lose that handler.
 */
@Composable
fun searchField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    focusRequester: FocusRequester,
    hint: String,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions(imeAction = ImeAction.Search)
) {
    // Null when no software keyboard controller is available, hence the safe calls below.
    val keyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current
    val hasFocus: MutableState<Boolean> = remember { mutableStateOf(false) }
    
    // The same focusRequester is attached to the field below, so a search points focus back at
    // this field before the keyboard is hidden.
    val keyboardActions = KeyboardActions(
        onSearch = {
            // Move focus to the first focus target reachable from the requester's nodes
            focusRequester.requestFocus()
            keyboardController?.hide()
        }
    )
    
    val inactiveBackgroundColor = ElevateLocals.colorPalette.current.alternativeBackground
    // Background and both indicator colors use one palette color, so the underline blends into the
    // field whether it is focused or not.
    val colors = TextFieldDefaults.textFieldColors(
        backgroundColor = inactiveBackgroundColor,
        focusedIndicatorColor = ElevateLocals.colorPalette.current.alternativeBackground,
        unfocusedIndicatorColor = ElevateLocals.colorPalette.current.alternativeBackground
    )
    
    
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.focusRequester(focusRequester).onFocusChanged {
            // Only focus loss hides the keyboard; gaining focus does not show it here.
            if (!it.isFocused) {
                keyboardController?.hide()
            }
            hasFocus.value = it.isFocused
        },
        placeholder = {
            Text(
                text = hint,
                style = MaterialTheme.typography.body1,
                fontSize = 16.sp,
                color = hintColor(ElevateLocals.colorPalette.current.colorOnBackground)
            )
        },
        trailingIcon = {
            if (value.text.length > 0) {
                // Remembering keyed on onValueChange keeps one ClearFieldAction until the caller
                // passes a different callback, so recomposition reuses the same onClick.
                IconButton(
                    onClick = remember(onValueChange) { ClearFieldAction(onValueChange) },
                    modifier = Modifier.size(28.dp),
                    content = ClearIconComposables.clearIconContent
                )
            }
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        colors = colors
    )
}
