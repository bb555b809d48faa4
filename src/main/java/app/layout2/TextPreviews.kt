/*
 * Supplies sample content lambdas for a top bar and its row slots: three text fillers feed the
 * start, center and end slots of a private AppTopBar preview, a back icon draws app resources, and
 * the remaining row-scoped slots emit nothing.
 */
package app.layout2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.localization.stringResource
import tv.app1001.android.R

object TextPreviews {

    val firstTextContent: @Composable RowScope.() -> Unit
        get() = { Text("222"); Text("Sample") }
    val doubleTextContent: @Composable RowScope.() -> Unit
        get() = { Text("Sample"); Text("Sample") }
    val singleTextContent: @Composable RowScope.() -> Unit
        get() = { Text("Sample") }

    private val textGroupPreview: @Composable () -> Unit
        get() = {
            AppTopBar(
                startContent = firstTextContent,
                centerContent = doubleTextContent,
                endContent = singleTextContent
            )
        }


    /**
     * The string resource becomes the icon's content description and is read through the
     * stringResource imported from app.localization, not the Compose one.
     */
    val backButtonContent: @Composable () -> Unit
        get() = {
            Icon(
                painterResource(R.drawable.ic_back),
                stringResource(R.string.back)
            )
        }


    /**
     * This slot and each row-scoped slot below return empty lambdas, so they compose nothing
     * inside the row.
     */
    val iconRowContent: @Composable RowScope.() -> Unit
        get() = { }


    val scopedTextContent: @Composable RowScope.() -> Unit
        get() {
            return {}
        }

    val scopedEmptyContent: @Composable RowScope.() -> Unit
        get() {
            return {}
        }

    val scopedActionContent: @Composable RowScope.() -> Unit
        get() {
            return {}
        }

    val scopedBlankContent: @Composable RowScope.() -> Unit
        get() {
            return {}
        }

    val wrappedContent: @Composable RowScope.() -> Unit
        get() {
            return {}
        }
}
