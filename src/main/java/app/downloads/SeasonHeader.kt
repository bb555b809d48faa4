package app.downloads

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import tv.app1001.android.R
import ui.formatStringResource

internal class SeasonHeader(private val seasonNumber: Int) : (LazyItemScope, Composer, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        Text(text = "${formatStringResource(R.string.season, composer, 0)} $seasonNumber",
            modifier = Modifier.padding(5.dp).fillMaxWidth(), color = Color.White)

    }
}
