/*
 * Returns a composable that draws a 24dp icon for a menu item, looking the drawable up by
 * menuItem.iconName and using the item's title as the content description.
 */
package app.navigation

import android.content.Context
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme2.MenuItem

fun MenuItemIconComposable(
    context: Context,
    menuItem: MenuItem,
): @Composable () -> Unit = {
        Icon(
            painter = painterResource(
                context.resources.getIdentifier(
                    menuItem.iconName,
                    "drawable",
                    context.packageName
                )
            ),
            contentDescription = menuItem.title,
            modifier = Modifier.size(24.dp)
        )
    }
