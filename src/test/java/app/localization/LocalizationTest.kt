/*
 * Checks how CMS localization combines with Android string resources. Inside ProvideLocalization,
 * CMS entries replace resources of the same name, {{value}} placeholders and format arguments are
 * filled in, and RTL directionality reaches the Compose layout direction. DictionaryStringProvider
 * resolves from its dictionary first, then from resources, and keeps positional arguments in their
 * positions.
 */
package app.localization

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.accedo.elevate.domain.model.Directionality
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Localization
import tv.app1001.android.R

@RunWith(RobolectricTestRunner::class)
class LocalizationTest {
    @Test
    fun `CMS strings override resources by entry name, values fill in, and RTL reaches the layout`() {
        // Only tryAgain and seasonWithNumber are overridden here; every other string must come
        // from resources.
        val cms = Localization(Directionality.RTL, mapOf("tryAgain" to "أعد المحاولة", "seasonWithNumber" to "Saison {{value}}"))
        lateinit var texts: List<String>
        lateinit var direction: LayoutDirection
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            ProvideLocalization(cms) {
                // These are read during composition, so they get their values only once the looper
                // below runs the content.
                texts = listOf(
                    stringResource(R.string.tryAgain),
                    stringResource(R.string.back),
                    formatStringResource(R.string.seasonWithNumber, 3),
                    formatStringResource(R.string.numberOfEpisodes, 4),
                    formatStringResource(R.string.seasonAndEpisodeWithNumber, Episode("e1", seasonNumber = 2, episodeNumber = 5)),
                )
                // RTL in the CMS localization must come out here as LayoutDirection.Rtl.
                direction = LocalLayoutDirection.current
            }
        }
        // Idling the main looper runs the composition, which sets texts and direction.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("أعد المحاولة", "Back", "Saison 3", "4 episodes", "S2 E5"), texts)
        assertEquals(LayoutDirection.Rtl, direction)
    }

    @Test
    fun `the string provider answers from the dictionary first, then from resources`() {
        val provider = DictionaryStringProvider(RuntimeEnvironment.getApplication())
        provider.setDictionary(mapOf("more" to "المزيد من CMS"))
        // The dictionary entry named "more" wins over the resource.
        assertEquals("المزيد من CMS", provider.getString(R.string.more))
        // back has no dictionary entry, so it comes from resources.
        assertEquals("Back", provider.getString(R.string.back))
        // a translation may place the values in another order than the arguments
        provider.setDictionary(mapOf("seasonAndEpisodeWithNumber" to "E%2\$s of S%1\$s"))
        // With arguments 2 and 5, "E%2$s of S%1$s" puts the second argument first: "E5 of S2".
        assertEquals("E5 of S2", provider.format(2, 5))
    }
}
