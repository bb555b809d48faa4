/*
 * Holds the localized labels for the download-over-mobile-data prompt as composable lambdas, so
 * callers can pass them directly as slot content.
 */
package app.infopopup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import app.localization.stringResource
import tv.app1001.android.R

object DownloadOverMobileDataTexts {
    /**
     * The RowScope receiver lets this label and the next fill a button's content slot; the title
     * and description below take no receiver.
     */
    val acceptButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.downloadOverMobileDataAcceptButton))
    }

    val downloadNowButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.downloadOverMobileDataDownloadNowButton))
    }

    val downloadTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.downloadOverMobileDataTitle))
    }

    val downloadDescription: @Composable () -> Unit = {
        Text(stringResource(R.string.downloadOverMobileDataDescription))
    }
}
