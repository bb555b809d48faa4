package tv.accedo.elevate.feature.player.brightcove

import app.analytics.Analytics3 as Analytics
import android.util.Xml
import java.io.StringReader
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser
import app.player.ErrorTrackBlock
import tv.accedo.elevate.domain.model.StreamDetails
import app.usecase.GetStarzplayContentToken

/**
 * Fetches the Starzplay content token and the default KID from the stream's
 * DASH manifest, then emits a [PlaybackResult]. A failed token request or a
 * missing value emits [PlaybackResult.Error].
 */
class StarzplayContentTokenFetcher(
    private val viewModel: BrightcoveViewModel,
    private val streamDetails: StreamDetails,
) {

    /**
     * The cast throws ClassCastException unless playbackTracker implements
     * GetStarzplayContentToken; it is not caught here.
     */
    suspend fun fetch() {
        (viewModel.playbackTracker as GetStarzplayContentToken)
            .fetchContentToken(
                streamDetails.protectionScheme,
                streamDetails.pid,
            )
            .onSuccess { token ->
                val kid = withContext(Dispatchers.IO) {
                    // Download and parsing run on IO. Any failure comes back as an empty string,
                    // never an exception.
                    ManifestKidFetcher(streamDetails.streamingUrl).fetch()
                }

                viewModel.playbackState.update {
                    // Success is emitted only when token, KID and URL are all non-empty. Otherwise
                    // the state is Error, so no partial success reaches the player.
                    if (!token.isNullOrEmpty() && kid.isNotEmpty() && streamDetails.streamingUrl.isNotEmpty()) {
                        PlaybackResult.SuccessStarzplay(
                            contentToken = token,
                            kid = kid,
                            streamingUrl = streamDetails.streamingUrl,
                        )
                    } else {
                        PlaybackResult.Error
                    }
                }
            }
            .onFailure { throwable ->
                throwable.printStackTrace()
                // A failed token request gets the same Error state as a missing value; the
                // throwable is only printed.
                viewModel.playbackState.update { PlaybackResult.Error }
            }
    }

    /**
     * Downloads the DASH manifest and returns the default_KID attribute of its
     * first ContentProtection element, or an empty string.
     */
    private class ManifestKidFetcher(private val fileUrl: String) {
        fun fetch(): String {
            return try {
                val url = URL(fileUrl)
                // The cast to HttpURLConnection throws for non-HTTP URLs; the outer catch turns
                // that into an empty result.
                val urlConnection = url.openConnection() as HttpURLConnection
                val manifest = try {
                    // The whole manifest is read into memory before parsing. The finally block
                    // disconnects even if reading throws.
                    urlConnection.inputStream.bufferedReader().use { it.readText() }
                } finally {
                    urlConnection.disconnect()
                }

                val xmlPullParserFactory = Xml.newPullParser()
                xmlPullParserFactory.setInput(StringReader(manifest))
                var event = xmlPullParserFactory.eventType
                while (event != XmlPullParser.END_DOCUMENT) {
                    // The tag name must match exactly, including case.
                    if (event == XmlPullParser.START_TAG && "ContentProtection" == xmlPullParserFactory.name) {
                        val count = xmlPullParserFactory.attributeCount
                        for (i in 0 until count) {
                            if ("default_KID" == xmlPullParserFactory.getAttributeName(i)) {
                                // The first ContentProtection that carries default_KID wins and
                                // ends parsing early. Elements without it are skipped.
                                return xmlPullParserFactory.getAttributeValue(i)
                            }
                        }
                    }
                    event = xmlPullParserFactory.next()
                }
                ""
            } catch (exception: Exception) {
                // Errors are tracked and mapped to an empty string, which the caller treats as a
                // missing KID.
                Analytics.getInstance().track(ErrorTrackBlock(exception))
                ""
            }
        }
    }
}
