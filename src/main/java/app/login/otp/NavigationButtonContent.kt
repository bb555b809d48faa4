package app.login.otp

import androidx.compose.runtime.Composable
import toolbar.NavigationIconButton

/**
 * Passes the optional back handler straight to the shared navigation icon button.
 */
@Composable
internal fun NavigationButtonContent(
        onBack: (() -> Unit)? = null,
) {
    NavigationIconButton(
            onClick = onBack,
    )
}
