package app.ui.signup

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/** The sign-up form with a title above the fields: [formTitle], then [bottom], then [button]. */
@Composable
fun BaseLoginScreen(
    button: @Composable BoxScope.() -> Unit,
    formTitle: @Composable () -> Unit = {},
    bottom: @Composable () -> Unit,
) = SignUpForm(buttonContent = button, headerContent = formTitle, textFiledContent = bottom)
