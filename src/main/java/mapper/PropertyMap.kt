package mapper

import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Movie

/**
 * The asset as analytics event properties: its id, title, kind, duration, genres, provider and the
 * media it plays ("playbackUrl").
 */
fun MediaAsset.toPropertyMap(): Map<String, String> = buildMap {
    put("assetId", id)
    put("assetTitle", title)
    put("assetType", when (this@toPropertyMap) {
        is Episode -> "episode"
        is Movie -> if (isLive) "live" else "movie"
        else -> "other"
    })
    put("duration", duration.toString())
    put("genre", genres.joinToString(",") { it.name })
    put("provider", provider)
    put("playbackUrl", media)
    if (this@toPropertyMap is Episode) {
        put("showTitle", showTitle)
        put("seasonNumber", seasonNumber.toString())
        put("episodeNumber", episodeNumber.toString())
    }
}
