package app.infopopup

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable

/** The failed sign-in message; its button and dismissal both report [onDismissRequest]. */
@Composable
fun LoginErrorPopup(
    @StringRes title: Int,
    @StringRes description: Int,
    onDismissRequest: () -> Unit,
) = showMessageDialog(title = title, subtitle = description, onDismiss = onDismissRequest, confirmAction = onDismissRequest)
