/*
 * Turns domain assets (download items, movies, trailers, episodes and live programs) into the
 * Media subtype the player uses. Each factory picks the subtype from the input's runtime type or
 * its download state. The episode and live factories also attach context, such as sibling episodes
 * or a resolved show title and premium flag.
 */
package tv.accedo.elevate.domain.model

import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * A DownloadItemEpisode becomes an Episode that keeps its season, episode and show fields, and any
 * other item becomes a Movie. Both kinds get exactly one image built from imageUrl, and the result
 * is always a DownloadMedia.
 */
fun createDownloadMedia(downloadItem: DownloadItem): Media {
    val asset: MediaAsset = when (downloadItem) {
        is DownloadItemEpisode -> Episode(
            id = downloadItem.id,
            title = downloadItem.title,
            description = downloadItem.description,
            images = listOf(Image(url = downloadItem.imageUrl)),
            duration = downloadItem.duration,
            seasonNumber = downloadItem.seasonNumber,
            episodeNumber = downloadItem.episodeNumber,
            showId = downloadItem.showId,
            showTitle = downloadItem.showTitle
        )
        else -> Movie(
            id = downloadItem.id,
            title = downloadItem.title,
            description = downloadItem.description,
            images = listOf(Image(url = downloadItem.imageUrl)),
            duration = downloadItem.duration,
        )
    }

    return DownloadMedia(
        asset = asset,
        downloadPath = downloadItem.downloadPath,
    )
}

fun createMedia(movie: Movie): Media {
    // Only a Completed state together with a non-empty path selects local playback. For example, a
    // Completed movie with an empty path, or a Downloading one with a path, gives MovieMedia.
    return if (movie.state == DownloadState.Completed && movie.downloadPath.isNotEmpty())
        DownloadMedia(
            asset = movie,
            downloadPath = movie.downloadPath
        ) else MovieMedia(
        asset = movie
    )
}

fun createMediaTrailer(trailerId: String): Media {
    return TrailerMedia(asset = Trailer(id = trailerId))
}

fun createMedia(episodes: List<Episode>, episode: Episode): Media {
    return EpisodeMedia(
        asset = episode,
        episodes = episodes
    )
}

fun createMedia(show: Show?, episode: Episode): Media {
    // Ensure episode.showTitle is set
    val showTitle = show?.title ?: ""
    // This assignment changes the caller's Episode instance itself, before the copy below, so the
    // copy inherits the title and the caller sees it too. A null show sets an empty title.
    episode.showTitle = showTitle
    // The episode is premium if either the episode or its show is premium
    val updatedEpisode = episode.copy(
        isPremiumContent = episode.isPremiumContent || show?.isPremiumContent == true
    )
    
    // Episodes from every season are joined in season order, and a null show or null seasons gives
    // an empty list. These siblings do not receive the premium flag computed above.
    val episodes = show?.seasons?.flatMap { it.episodes } ?: emptyList()

    return EpisodeMedia(
        asset = updatedEpisode,
        episodes = episodes
    )
}

/**
 * Each element is changed in place and the same instances are returned in a new list.
 */
fun List<Episode>.updateEpisodesShowTitle(title: String): List<Episode> {
    return map {
        it.showTitle = title
        it
    }
}
fun createMedia(program: Program): Media {
    return LiveMedia(
        asset = program
    )
}
