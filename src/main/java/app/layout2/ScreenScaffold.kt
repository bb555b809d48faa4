package app.layout2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ElevateLocals

/** A screen on the palette's background: the top bar above the content. */
@Composable
fun ScreenScaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    Column(modifier.background(ElevateLocals.colorPalette.current.background)) {
        topBar()
        Box { content() }
    }
}
