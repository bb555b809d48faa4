package app.resources

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource

// Looks up a drawable by its resource name; null when it doesn't exist or can't be loaded
@SuppressLint("DiscouragedApi")
@Composable
fun loadDrawable(identifier: String): Painter? {
    // Any exception from the lookup or from loading the painter becomes null instead of reaching
    // the caller.
    return kotlin.runCatching {
        val context = LocalContext.current
        val id = remember(identifier) {
            context.resources.getIdentifier(identifier, "drawable", context.packageName)
        }
        // getIdentifier returns 0 for an unknown name, so only positive ids get loaded.
        if (id > 0) painterResource(id) else null
    }.getOrNull()
}
