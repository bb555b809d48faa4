/*
 * Composable lambdas for a confirmation dialog: yes and no labels drawn inside a button row, plus
 * a delete-confirmation title. Each shows one localized string resource.
 */
package app.downloads

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.localization.stringResource
import tv.app1001.android.R

internal object ConfirmDialogComposables {
val yesButton: @Composable (RowScope.() -> Unit) = {
    Text(text = stringResource(R.string.yes))
}
val noButton: @Composable (RowScope.() -> Unit) = {
    Text(text = stringResource(R.string.no))
}
val deleteTitle: @Composable (() -> Unit) = {
    Text(text = stringResource(R.string.download_delete_confirmation_title))
}
}
