package app.login

import androidx.compose.ui.unit.dp

/** The side margin of the login forms. */
val loginSpacing = 24.dp

/** Sizes shared by the login forms. */
object LoginDimensions {
    val horizontalPadding = loginSpacing
}
