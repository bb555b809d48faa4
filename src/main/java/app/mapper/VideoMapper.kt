/*
 * Maps a bookmark API model to a domain Episode, Show, Season or Movie, driven by string values in
 * its metadata map. toAsset picks the kind from the internal asset type key. It fills shared
 * fields through companion helpers that each read, split or parse one metadata key. getImages
 * turns the image keys into Image entries using the resizer URL from ConfigSource. Missing keys
 * fall back to empty strings, empty lists, zero, false or null.
 */
package app.mapper

import app.account.ConfigSource
import model.BookmarkApiModel
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Genre
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.ParentalRating
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType
import tv.accedo.elevate.domain.model.StreamDetails

/**
 * Only getImages depends on config; the companion helpers keep no state and are shared by all
 * instances.
 */
class VideoMapper(private val config: ConfigSource) {

    companion object {
        /**
         * One Gson instance serves every mapper and is used only to parse the streaming details
         * JSON.
         */
        private val gson = Gson()

        /**
         * Splits on bare commas without trimming, so "A, B" yields "A" and " B". An empty value
         * yields one empty string, and a missing key gives an empty list.
         */
        private fun getDirectors(video: BookmarkApiModel): List<String> {
            return video.metadata["1001directors"]?.split(",") ?: emptyList()
        }

        /**
         * Same comma-splitting rules as getDirectors, including untrimmed parts.
         */
        private fun getActors(video: BookmarkApiModel): List<String> {
            return video.metadata["1001actors"]?.split(",") ?: emptyList()
        }

        private fun getOrigin(video: BookmarkApiModel): String {
            return video.metadata["1001origin"] ?: ""
        }

        /**
         * Same comma-splitting rules as getDirectors.
         */
        private fun getProducers(video: BookmarkApiModel): List<String> {
            return video.metadata["1001producers"]?.split(",") ?: emptyList()
        }

        private fun getAssetYear(video: BookmarkApiModel): String {
            return video.metadata["1001assetyear"] ?: ""
        }

        /**
         * The single rating string fills both constructor arguments; a missing key gives no
         * ratings at all.
         */
        private fun getParentalRatings(video: BookmarkApiModel): List<ParentalRating> {
            return video.metadata["1001ratingmpaa"]?.let { listOf(ParentalRating(it,it)) } ?: emptyList()
        }

        /**
         * Each comma-separated part becomes a Genre by name, untrimmed, as in getDirectors.
         */
        private fun getGenres(video: BookmarkApiModel): List<Genre> {
            return video.metadata["1001genre"]?.split(",")?.map { Genre(name = it) } ?: emptyList()
        }

        /**
         * Case-insensitive, so "TRUE" or "True" count as premium; any other value or a missing key
         * gives false.
         */
        private fun isPremium(video: BookmarkApiModel): Boolean {
            return "true".equals(video.metadata["is_premium"] ?: "", true)
        }

        /**
         * Case-insensitive match on the external source key; a missing key compares against null
         * and gives false.
         */
        private fun isOsnSource(video: BookmarkApiModel): Boolean {
            return "osn".equals(video.metadata["external_source"], true)
        }
        /**
         * Tests the same key as isOsnSource against a different value, so at most one of the two
         * is true for an asset.
         */
        private fun isStarzplay(video: BookmarkApiModel): Boolean {
            return "starzplay".equals(video.metadata["external_source"], true)
        }

        /**
         * Returns null when the key is missing, because Gson returns null for null input. It also
         * returns null when parsing fails, because every exception is caught.
         */
        private fun getStreamDetails(video: BookmarkApiModel): StreamDetails? {
            return try {
                gson.fromJson(video.metadata["mpeg_streaming_details"], StreamDetails::class.java)
            } catch (ex: Exception) {
                null
            }
        }
    }

    /**
     * Keeps only the landscape, banner and portrait keys, so there are at most three images. They
     * come in the metadata map's own iteration order, not a fixed one. Landscape maps to Backdrop
     * at 16/9, banner to Banner at 1, and portrait to Poster at 2/3. The result is returned as an
     * ArrayList.
     */
    fun getImages(video: BookmarkApiModel) = video.metadata.filterKeys {
        when (it) {
            "1001imagelandscape" -> true
            "1001imagebanner" -> true
            "1001imageportrait" -> true
            else -> false
        }
    }.map {
        // The plain URL is base plus value with no separator, and the template inserts
        // "{transforms}/" between them. The base is read from config twice per image.
        val url = "${config.getApplicationConfiguration().imageResizerServiceUrl}${it.value}"
        Image(
            when (it.key) {
                "1001imagelandscape" -> Image.Type.Backdrop
                "1001imagebanner" -> Image.Type.Banner
                else -> Image.Type.Poster
            }, when (it.key) {
                "1001imagelandscape" -> 16f / 9f
                "1001imageportrait" -> 2f / 3f
                else -> 1f
            }, "${config.getApplicationConfiguration().imageResizerServiceUrl}{transforms}/${it.value}", url
        )
    }.let(::ArrayList)

    fun toAsset(video: BookmarkApiModel): Asset {
        // Lowercased so the match ignores case; a missing key becomes "" and falls through to a
        // plain Movie.
        val assetType = video.metadata["1001assettypeinternal"]?.lowercase() ?: ""
        // Converted from seconds to milliseconds in each branch that sets a duration, so 90
        // becomes 90000.
        val duration = video.durationSeconds
        // Episode and season numbers default to 0 only when the key is missing; a present
        // non-numeric value makes toInt throw. Only Episode and the default Movie carry a watched
        // position. "live" builds a Movie with isLive true and premium forced to false. Season
        // takes just id, title, images, season number and show id.
        return when (assetType) {
            "episode" -> Episode(
                id = video.id,
                title = video.title,
                duration = TimeUnit.SECONDS.toMillis(duration.toLong()),
                publishDate = video.timestamp,
                watchedPosition = video.position,
                description = video.description,
                episodeNumber = video.metadata["1001episodenumber"]?.toInt() ?: 0,
                seasonId = video.metadata["1001seasonid"] ?: "",
                seasonNumber = video.metadata["1001seasonnumber"]?.toInt() ?: 0,
                showId = video.metadata["1001seriesid"] ?: "",
                isPremiumContent = isPremium(video),
                isOsnContent = isOsnSource(video),
                isStarzplayContent = isStarzplay(video),
                mpegStreamDetails = getStreamDetails(video),
                publishDateRaw = getAssetYear(video),
                genres = getGenres(video),
                casts = getActors(video),
                directors = getDirectors(video),
                producers = getProducers(video),
                country = getOrigin(video),
                parentalRatings = getParentalRatings(video),
                images = getImages(video)
            )
            "container" -> Show(
                id = video.id,
                title = video.title,
                publishDateRaw = getAssetYear(video),
                publishDate = video.timestamp,
                genres = getGenres(video),
                casts = getActors(video),
                directors = getDirectors(video),
                producers = getProducers(video),
                country = getOrigin(video),
                provider = video.metadata["1001providerid"] ?: "",
                trailer = video.metadata["1001trailerid"] ?: "",
                parentalRatings = getParentalRatings(video),
                description = video.description,
                images = getImages(video),
                subtype = ShowSubType.getSubtype(video.metadata["1001assettypeexternal"] ?: ""),
                isPremiumContent = isPremium(video)
            )
            "season" -> Season(
                id = video.id,
                title = video.title,
                images = getImages(video),
                seasonNumber = video.metadata["1001seasonnumber"]?.toInt() ?: 0,
                showId = video.metadata["1001seriesid"] ?: ""
            )
            "live" -> Movie(
                id = video.id,
                title = video.title,
                duration = TimeUnit.SECONDS.toMillis(duration.toLong()),
                publishDate = video.timestamp,
                publishDateRaw = getAssetYear(video),
                genres = getGenres(video),
                casts = getActors(video),
                directors = getDirectors(video),
                producers = getProducers(video),
                country = getOrigin(video),
                provider = video.metadata["1001providerid"] ?: "",
                trailer = video.metadata["1001trailerid"] ?: "",
                parentalRatings = getParentalRatings(video),
                description = video.description,
                images = getImages(video),
                isPremiumContent = false,
                isOsnContent = isOsnSource(video),
                isStarzplayContent = isStarzplay(video),
                isLive = true,
                mpegStreamDetails = getStreamDetails(video)
            )
            else -> Movie(
                id = video.id,
                title = video.title,
                duration = TimeUnit.SECONDS.toMillis(duration.toLong()),
                watchedPosition = video.position,
                publishDate = video.timestamp,
                publishDateRaw = getAssetYear(video),
                genres = getGenres(video),
                casts = getActors(video),
                directors = getDirectors(video),
                producers = getProducers(video),
                country = getOrigin(video),
                provider = video.metadata["1001providerid"] ?: "",
                trailer = video.metadata["1001trailerid"] ?: "",
                parentalRatings = getParentalRatings(video),
                description = video.description,
                images = getImages(video),
                isPremiumContent = isPremium(video),
                isOsnContent = isOsnSource(video),
                isStarzplayContent = isStarzplay(video),
                mpegStreamDetails = getStreamDetails(video)
            )
        }
    }
}
