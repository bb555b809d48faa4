/*
 * Shows a dimmed secondary title with spacing above and below it, or nothing at all when the title
 * is empty. While loadData is true, the text is masked by a placeholder shape.
 */
package app.contentdetail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.placeholder.material.placeholder
import theme.AppLocals
import theme.contentColor
import theme.dimmedColor

@Composable
fun PlaceholderTitle(
    title:String,
    loadData:Boolean = false
){
    if (title.isNotEmpty()) {
        Spacer(modifier = Modifier.height(PlaceholderTitleTopSpacing))
        Text(
            text = title,
            modifier = Modifier
                .padding(horizontal = HorizontalPadding)
                .placeholder(visible = loadData, color = contentColor(AppLocals.colorPalette.surface)),
            color = dimmedColor(AppLocals.colorPalette.background),
            fontSize = 16.sp,
            style = MaterialTheme.typography.body1,
        )
        // The trailing 20dp gap is emitted only together with the title, so an empty title adds no
        // vertical space.
        Spacer(modifier = Modifier.fillMaxWidth().height(20.dp))
    }
}
