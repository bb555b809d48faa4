/*
 * Converts Brightcove video records into domain assets by reading their flat string metadata.
 * toAsset picks a builder from the internal asset type, and every builder draws on the companion
 * helpers, which split comma-separated lists, compare flags case-insensitively and parse stream
 * details from JSON. Image URLs are built from the image resizer base URL in the application
 * configuration. No per-call state is kept, so one mapper can convert any number of videos.
 */
package app.catalog.mapping

import app.account.ConfigSource
import com.google.gson.Gson
import tv.accedo.elevate.service.brightcove.model.BCOVVideo as Video
import app.datasource.ApplicationConfigurationDataSource
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Genre
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.ParentalRating
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType
import tv.accedo.elevate.domain.model.StreamDetails

class AssetMapper(config: ApplicationConfigurationDataSource) {
    /**
     * Held as ConfigSource, but buildImages casts it back to ApplicationConfigurationDataSource;
     * the cast holds because the constructor accepts only that type.
     */
    val config: ConfigSource = config

    /**
     * The type is lowercased, so "Episode" and "EPISODE" both map to episodes. A missing key
     * becomes "" and falls through to toMovie.
     */
    fun toAsset(video: Video): Asset =
        when (video.metadata["1001assettypeinternal"].orEmpty().lowercase()) {
            "container" -> toShow(video)
            "season" -> toSeason(video)
            "episode" -> toEpisode(video)
            "live" -> {
                // Live items become a Movie flagged isLive; fields not passed here (premium,
                // coming soon, duration, media) take Movie's defaults.
                Movie(
                    id = video.id,
                    title = video.title,
                    publishDateRaw = getAssetYear(video),
                    genres = getGenres(video),
                    casts = getActors(video),
                    directors = getDirectors(video),
                    producers = getProducers(video),
                    country = getOrigin(video),
                    provider = video.metadata["1001providerid"].orEmpty(),
                    description = video.description,
                    images = buildImages(video),
                    parentalRatings = getParentalRatings(video),
                    trailer = video.metadata["1001trailerid"].orEmpty(),
                    isOsnContent = isOsnSource(video),
                    isStarzplayContent = isStarzplaySource(video),
                    mpegStreamDetails = parseStreamDetails(video),
                    isLive = true,
                )
            }
            else -> toMovie(video)
        }

    /**
     * Coming soon is true only for "yes" in any case, so "true" gives false, unlike is_premium,
     * which checks "true".
     */
    fun toMovie(video: Video) =
        Movie(
            id = video.id,
            title = video.title,
            description = video.description,
            images = buildImages(video),
            directors = getDirectors(video),
            country = getOrigin(video),
            producers = getProducers(video),
            provider = video.metadata["1001providerid"].orEmpty(),
            casts = getActors(video),
            genres = getGenres(video),
            parentalRatings = getParentalRatings(video),
            publishDateRaw = getAssetYear(video),
            isPremiumContent = isPremium(video),
            isOsnContent = isOsnSource(video),
            isStarzplayContent = isStarzplaySource(video),
            isComingSoonContent = "yes".equals(video.metadata["coming_soon"].orEmpty(), true),
            mpegStreamDetails = parseStreamDetails(video),
            trailer = video.metadata["1001trailerid"].orEmpty(),
            duration = video.duration,
            // the video that a download of this asset fetches
            media = video.id,
        )

    /**
     * Season number: a missing key gives 0, but a non-numeric value such as "2a" makes toInt throw
     * NumberFormatException.
     */
    fun toSeason(video: Video) =
        Season(
            id = video.id,
            title = video.title,
            images = buildImages(video),
            isOsnContent = isOsnSource(video),
            isStarzplayContent = isStarzplaySource(video),
            seasonNumber = video.metadata["1001seasonnumber"]?.toInt() ?: 0,
            showId = video.metadata["1001seriesid"].orEmpty(),
        )

    /**
     * seasonId and showId link the episode to its parents; each is "" when its key is absent.
     */
    fun toEpisode(video: Video) =
        Episode(
            id = video.id,
            title = video.title,
            publishDateRaw = getAssetYear(video),
            episodeNumber = video.metadata["1001episodenumber"]?.toInt() ?: 0,
            seasonId = video.metadata["1001seasonid"].orEmpty(),
            seasonNumber = video.metadata["1001seasonnumber"]?.toInt() ?: 0,
            showId = video.metadata["1001seriesid"].orEmpty(),
            description = video.description,
            images = buildImages(video),
            genres = getGenres(video),
            parentalRatings = getParentalRatings(video),
            country = getOrigin(video),
            casts = getActors(video),
            directors = getDirectors(video),
            producers = getProducers(video),
            isPremiumContent = isPremium(video),
            isOsnContent = isOsnSource(video),
            isStarzplayContent = isStarzplaySource(video),
            mpegStreamDetails = parseStreamDetails(video),
            duration = video.duration,
            // the video that a download of this asset fetches
            media = video.id,
        )

    /**
     * subtype comes from the external asset type, while toAsset chose this builder by the internal
     * one.
     */
    fun toShow(video: Video) =
        Show(
            id = video.id,
            title = video.title,
            publishDateRaw = getAssetYear(video),
            description = video.description,
            images = buildImages(video),
            directors = getDirectors(video),
            parentalRatings = getParentalRatings(video),
            country = getOrigin(video),
            casts = getActors(video),
            genres = getGenres(video),
            producers = getProducers(video),
            provider = video.metadata["1001providerid"].orEmpty(),
            isPremiumContent = isPremium(video),
            isOsnContent = isOsnSource(video),
            isStarzplayContent = isStarzplaySource(video),
            isComingSoonContent = "yes".equals(video.metadata["coming_soon"].orEmpty(), true),
            subtype = ShowSubType.getSubtype(video.metadata["1001assettypeexternal"].orEmpty()),
            trailer = video.metadata["1001trailerid"].orEmpty()
        )

    /**
     * Not reachable from toAsset; callers that know a record is a channel call it directly.
     */
    fun toChannel(video: Video) =
        Channel(
            id = video.id,
            title = video.title,
            description = video.description,
            images = buildImages(video),
            genres = getGenres(video),
            isPremiumContent = isPremium(video),
            isOsnContent = isOsnSource(video),
            isStarzplayContent = isStarzplaySource(video),
        )

    /**
     * A programme of the guide: 1001starttime and 1001endtime are epoch milliseconds. Its media id
     * is its own id, by which the programme route finds it again.
     */
    fun toProgram(video: Video) =
        Program(
            id = video.id,
            title = video.title,
            description = video.description,
            images = buildImages(video),
            genres = getGenres(video),
            isPremiumContent = isPremium(video),
            isOsnContent = isOsnSource(video),
            isStarzplayContent = isStarzplaySource(video),
            channelId = video.metadata["1001channelid"].orEmpty(),
            mediaId = video.id,
            startTime = video.metadata["1001starttime"]?.toLong() ?: 0L,
            endTime = video.metadata["1001endtime"]?.toLong() ?: 0L,
        )

    /**
     * Builds one Image for each of the three recognised keys that is present, so zero to three
     * images, in the metadata map's iteration order.
     */
    fun buildImages(video: Video): ArrayList<Image> {
        val imagePrefixes = arrayOf("1001imagelandscape", "1001imageportrait", "1001imagebanner")
        return video.metadata
            .filter { it.key in imagePrefixes }.mapTo(ArrayList()) {
                // Landscape gives a 16:9 Backdrop (about 1.78), portrait a 2:3 Poster (about
                // 0.67), banner a 1:1 Banner. With base "R" and value "a.jpg", templateUrl is
                // "R{transforms}/a.jpg" and url is "Ra.jpg".
                Image(
                    type = when (it.key) {
                        "1001imagebanner" -> Image.Type.Banner
                        "1001imagelandscape" -> Image.Type.Backdrop
                        else -> Image.Type.Poster
                    },
                    aspectRatio = when (it.key) {
                        "1001imagelandscape" -> (16f / 9f)
                        "1001imageportrait" -> (2f / 3f)
                        else -> 1f
                    },
                    templateUrl = (config as ApplicationConfigurationDataSource).getApplicationConfiguration().imageResizerServiceUrl + "{transforms}/" + it.value,
                    url = (config as ApplicationConfigurationDataSource).getApplicationConfiguration().imageResizerServiceUrl + it.value
                )
            }
    }

    /**
     * Stateless helpers that read one metadata key each, so they can be used without a mapper
     * instance.
     */
    companion object {
        /**
         * A missing key gives "", never null.
         */
        fun getOrigin(video: Video): String {
            return video.metadata["1001origin"] ?: ""
        }

        fun getAssetYear(video: Video): String {
            return video.metadata["1001assetyear"] ?: ""
        }

        /**
         * split does not trim, so "A, B" yields "A" and " B"; an empty value yields a single empty
         * name, while a missing key yields an empty list.
         */
        fun getProducers(video: Video): List<String> {
            return video.metadata["1001producers"]?.split(",") ?: emptyList()
        }

        fun getDirectors(video: Video): List<String> {
            return video.metadata["1001directors"]?.split(",") ?: emptyList()
        }

        /**
         * The one MPAA value fills both scheme and rating: "PG-13" gives one
         * ParentalRating("PG-13", "PG-13"). A missing key gives an empty list.
         */
        fun getParentalRatings(video: Video): List<ParentalRating> {

            return video.metadata["1001ratingmpaa"]
                ?.let { listOf(ParentalRating(scheme = it, rating = it)) } ?: emptyList()
        }

        /**
         * Each comma-separated piece becomes a Genre with its text kept as is: "Drama,Comedy"
         * gives two genres.
         */
        fun getGenres(video: Video) =
            video.metadata["1001genre"]?.split(",")?.map { genre ->
                Genre(
                    name = genre
                )
            } ?: listOf()

        fun getActors(video: Video): List<String> {
            return video.metadata["1001actors"]?.split(",") ?: emptyList()
        }

        /**
         * Only "true" in any case counts; "1", "yes" or a missing key give false.
         */
        fun isPremium(video: Video): Boolean {
            return "true".equals(video.metadata["is_premium"].orEmpty(), true)
        }

        /**
         * A missing external_source compares against null, which gives false.
         */
        fun isOsnSource(video: Video): Boolean {
            return "osn".equals(video.metadata["external_source"], true)
        }

        fun isStarzplaySource(video: Video): Boolean {
            return "starzplay".equals(video.metadata["external_source"], true)
        }

        @JvmField
        val gson = Gson()

        /**
         * Gson returns null for a null input, so a missing key gives null; malformed JSON throws,
         * and the catch turns that into null too.
         */
        fun parseStreamDetails(video: Video): StreamDetails? {
            return try {
                gson.fromJson(
                    video.metadata["mpeg_streaming_details"],
                    StreamDetails::class.java
                )
            } catch (exception: Exception) {
                null
            }
        }
    }
}
