/*
 * Draws a details-screen backdrop inside a Box. The image fills the box, then a translucent black
 * scrim darkens it, then an optional progress bar sits on the bottom edge, and the caller's
 * content comes last. Box children stack in call order, so this order decides what covers what.
 */
package app.contentdetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.Modifier
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import com.google.accompanist.placeholder.material.placeholder
import tv.accedo.elevate.domain.model.Image
import tv.app1001.android.R
import app.theme.ElevateLocals
import app.layout2.ProgressBar

class BaseDetailsTemplateContent(
    private val image: Image?,
    private val description: String,
    private val progress: Float,
    private val isLoading: Boolean,
    // Changed-flags captured from the enclosing composable
    private val flags: Int,
    private val content: @Composable BoxScope.() -> Unit,
    // Changed-flags captured from the enclosing composable
    private val contentFlags: Int
) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        with(scope) {
            // The description is formatted into the cd_image string resource, so the accessibility
            // label follows the current locale.
            val contentDescription = stringResource(R.string.cd_image, description)
            ImageContent(image = image, description = contentDescription, modifier = Modifier.fillMaxSize())
            Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.2f)))
            // The bar appears only for progress in (0, 1]: 0 and 1.2 draw nothing, while 0.4 and
            // 1.0 draw it, shimmering as a placeholder while isLoading is true.
            if (progress > 0 && progress <= 1) {
                ProgressBar(
                    progress = progress,
                    modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter).placeholder(
                        visible = isLoading,
                        color = placeholderColor(ElevateLocals.colorPalette.current.background)
                    )
                )
            }
            // Called inside the with(scope) block, so the caller's content can use BoxScope
            // modifiers such as align.
            content()
        }
    }
}
