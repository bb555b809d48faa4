package app.layout2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ElevateLocals

/** A top bar with the navigation icon at the start and the header in the middle. */
@Composable
fun TopBar(
    navigationIcon: @Composable () -> Unit,
    headerText: String,
) = AppTopBar(
    startContent = { navigationIcon() },
    centerContent = {
        Text(
            text = headerText,
            color = ElevateLocals.colorPalette.current.colorOnBackground,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
        )
    },
    endContent = { Spacer(Modifier.size(48.dp)) },
)
