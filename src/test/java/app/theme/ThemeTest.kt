/*
 * Composes the app theme inside a Robolectric activity and checks three things: colour overrides
 * keyed by name reach both the app palette and Material's colours, colours left out of the
 * overrides keep their defaults, and Arabic text lays out under the alternate typography.
 */
package app.theme

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.app1001.android.R

@RunWith(RobolectricTestRunner::class)
class ThemeTest {
    @Test
    fun `CMS colours reach the palette and Material, and Arabic text lays out in the alternate font`() {
        // Colours are given as ARGB ints keyed by palette name, so the opaque green 0xFF00C853
        // must come back as the accent and also as Material primary.
        val cms = mapOf("accent" to 0xFF00C853.toInt(), "background" to 0xFF000000.toInt())
        lateinit var seen: List<Color>
        var arabicWidth = 0
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            AppTheme.ProvideTheme(AppTheme.defaultColors.withOverrides(cms), TypographyState(AppTypography.alternateTypography)) {
                seen = listOf(AppTheme.colors.accent, MaterialTheme.colors.primary, MaterialTheme.colors.background, AppTheme.colors.colorOnBackground)
                Text("مرحبا", onTextLayout = { arabicWidth = it.size.width })
                // The two icons load their drawables under the theme, but nothing is asserted
                // about them.
                Icon(painterResource(R.drawable.ic_play), null)
                Icon(painterResource(R.drawable.radio_unselected), null)
            }
        }
        // Composition only runs once the main looper is idled, and reading the lateinit seen
        // before it is assigned would throw.
        shadowOf(Looper.getMainLooper()).idle()
        // colorOnBackground is not in the overrides, so it must keep its default value.
        assertEquals(listOf(Color(0xFF00C853), Color(0xFF00C853), Color.Black, defaultColorOnBackground), seen)
        assertTrue(arabicWidth > 0)
    }
}
