package app.layout2

import androidx.activity.o_2
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.b3_2
import androidx.compose.ui.unit.dp
import theme.AppLocals
import x.l

object LoadingPreviews {

    val indicatorContent: @Composable () -> Unit
        get() = { CircularProgressIndicator() }


    /**
     * The indicator sits on a Surface. Its content colour is read from the current AppLocals
     * palette when this composes.
     */
    val boxedContent: @Composable () -> Unit
        get() = {
            Surface(
                modifier = o_2.o0(Modifier.l(128.dp), false, b3_2()),
                color = d1.v_2.h,
                contentColor = AppLocals.colorPalette.current.contentColor,
                content = indicatorContent
            )
        }
}
