/*
 * Converts between stored asset rows and the domain Movie, Episode, Show and Channel models. On
 * reading, the caller decides which domain type to build from a LocalAsset. On writing, there is
 * one overload pair per domain type: one produces a UserLocalAssetEntity and the other an
 * AnonLocalAssetEntity, with identical field assignments, and each stamps a fixed type string of
 * movie, channel, episode or show. A field the domain type lacks is either omitted, which leaves
 * the entity default, or set explicitly, as channels do with zero progress. Show subtypes go
 * through ShowSubType in both directions, so its encode and decode must stay inverses.
 */
package tv.accedo.elevate.data.local.mapper

import tv.accedo.elevate.data.local.model.AnonLocalAssetEntity
import tv.accedo.elevate.data.local.model.LocalAsset
import tv.accedo.elevate.data.local.model.UserLocalAssetEntity
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType

class LocalAssetMapper {
  /**
   * Type, subtype and the episode linkage fields are never read, so a row of any stored type can
   * be shaped into a Movie; totalDuration becomes duration.
   */
  fun mapToDomainMovie(localAsset: LocalAsset): Movie =
    Movie(
      id = localAsset.id,
      title = localAsset.title,
      description = localAsset.description,
      watchedPosition = localAsset.watchedPosition,
      duration = localAsset.totalDuration,
      isFavorite = localAsset.isFavorite,
      images = localAsset.images,
      isPremiumContent = localAsset.isPremiumContent,
      isStarzplayContent = localAsset.isStarzplayContent,
      isOsnContent = localAsset.isOsnContent,
      mpegStreamDetails = localAsset.mpegStreamDetails,
    )

  /**
   * Only episodes carry the bookmark update date, as lastWatchedAt, along with the show and
   * season linkage.
   */
  fun mapToDomainEpisode(localEpisode: LocalAsset): Episode =
    Episode(
      id = localEpisode.id,
      title = localEpisode.title,
      description = localEpisode.description,
      episodeNumber = localEpisode.episodeNumber,
      isFavorite = localEpisode.isFavorite,
      showId = localEpisode.showId,
      seasonNumber = localEpisode.seasonNumber,
      seasonId = localEpisode.seasonId,
      images = localEpisode.images,
      duration = localEpisode.totalDuration,
      watchedPosition = localEpisode.watchedPosition,
      lastWatchedAt = localEpisode.bookmarkUpdateDate,
      isPremiumContent = localEpisode.isPremiumContent,
      isStarzplayContent = localEpisode.isStarzplayContent,
      isOsnContent = localEpisode.isOsnContent,
      mpegStreamDetails = localEpisode.mpegStreamDetails,
    )

  /**
   * Progress, duration and stream details are dropped here, and the stored subtype is decoded by
   * ShowSubType.getSubtype, the counterpart of the encodeSubtype call used when writing.
   */
  fun mapToDomainShow(localAsset: LocalAsset): Show =
    Show(
      id = localAsset.id,
      title = localAsset.title,
      description = localAsset.description,
      isFavorite = localAsset.isFavorite,
      images = localAsset.images,
      subtype = ShowSubType.getSubtype(localAsset.subtype),
      isPremiumContent = localAsset.isPremiumContent,
      isStarzplayContent = localAsset.isStarzplayContent,
      isOsnContent = localAsset.isOsnContent,
    )

  /**
   * A channel reads back without progress, duration or stream details, which matches the writers
   * below: they store zero progress for channels and pass no stream details.
   */
  fun mapToDomainChannel(localAsset: LocalAsset): Channel =
    Channel(
      id = localAsset.id,
      title = localAsset.title,
      description = localAsset.description,
      isFavorite = localAsset.isFavorite,
      images = localAsset.images,
      isPremiumContent = localAsset.isPremiumContent,
      isStarzplayContent = localAsset.isStarzplayContent,
      isOsnContent = localAsset.isOsnContent,
    )

  /**
   * Show, season, episode and subtype values are not passed, so they keep the entity's defaults,
   * and the row is tagged "movie".
   */
  fun mapToLocalAssetUser(domainMovie: Movie): UserLocalAssetEntity =
    UserLocalAssetEntity(
      id = domainMovie.id,
      title = domainMovie.title,
      description = domainMovie.description,
      type = "movie",
      watchedPosition = domainMovie.watchedPosition,
      totalDuration = domainMovie.duration,
      isFavorite = domainMovie.isFavorite,
      images = domainMovie.images,
      isPremiumContent = domainMovie.isPremiumContent,
      isStarzplayContent = domainMovie.isStarzplayContent,
      isOsnContent = domainMovie.isOsnContent,
      mpegStreamDetails = domainMovie.mpegStreamDetails,
    )

  /**
   * This makes the same assignments as the user overload but targets the anonymous entity, so a
   * field added to one overload must also be added to the other or the two tables drift apart.
   */
  fun mapToLocalAssetAnon(domainMovie: Movie): AnonLocalAssetEntity =
    AnonLocalAssetEntity(
      id = domainMovie.id,
      title = domainMovie.title,
      description = domainMovie.description,
      type = "movie",
      watchedPosition = domainMovie.watchedPosition,
      totalDuration = domainMovie.duration,
      isFavorite = domainMovie.isFavorite,
      images = domainMovie.images,
      isPremiumContent = domainMovie.isPremiumContent,
      isStarzplayContent = domainMovie.isStarzplayContent,
      isOsnContent = domainMovie.isOsnContent,
      mpegStreamDetails = domainMovie.mpegStreamDetails,
    )

  /**
   * A Channel has no playback progress, so watchedPosition and totalDuration are both stored as
   * 0L; mpegStreamDetails is not passed and takes the entity default.
   */
  fun mapToLocalAssetUser(domainChannel: Channel): UserLocalAssetEntity =
    UserLocalAssetEntity(
      id = domainChannel.id,
      watchedPosition = 0L,
      totalDuration = 0L,
      title = domainChannel.title,
      description = domainChannel.description,
      isFavorite = domainChannel.isFavorite,
      images = domainChannel.images,
      type = "channel",
      isPremiumContent = domainChannel.isPremiumContent,
      isStarzplayContent = domainChannel.isStarzplayContent,
      isOsnContent = domainChannel.isOsnContent,
    )

  /**
   * This mirrors the user channel overload, including the zeroed progress.
   */
  fun mapToLocalAssetAnon(domainChannel: Channel): AnonLocalAssetEntity =
    AnonLocalAssetEntity(
      id = domainChannel.id,
      watchedPosition = 0L,
      totalDuration = 0L,
      title = domainChannel.title,
      description = domainChannel.description,
      isFavorite = domainChannel.isFavorite,
      images = domainChannel.images,
      type = "channel",
      isPremiumContent = domainChannel.isPremiumContent,
      isStarzplayContent = domainChannel.isStarzplayContent,
      isOsnContent = domainChannel.isOsnContent,
    )

  /**
   * This writes the show and season linkage that mapToDomainEpisode reads back. lastWatchedAt is
   * not written, so bookmarkUpdateDate keeps the entity default here and a domain-to-row-to-domain
   * round trip does not carry it.
   */
  fun mapToLocalAssetUser(domainEpisode: Episode): UserLocalAssetEntity =
    UserLocalAssetEntity(
      id = domainEpisode.id,
      title = domainEpisode.title,
      description = domainEpisode.description,
      type = "episode",
      watchedPosition = domainEpisode.watchedPosition,
      totalDuration = domainEpisode.duration,
      showId = domainEpisode.showId,
      seasonId = domainEpisode.seasonId,
      seasonNumber = domainEpisode.seasonNumber,
      episodeNumber = domainEpisode.episodeNumber,
      isFavorite = domainEpisode.isFavorite,
      images = domainEpisode.images,
      isPremiumContent = domainEpisode.isPremiumContent,
      isStarzplayContent = domainEpisode.isStarzplayContent,
      isOsnContent = domainEpisode.isOsnContent,
      mpegStreamDetails = domainEpisode.mpegStreamDetails,
    )

  /**
   * This mirrors the user episode overload field for field.
   */
  fun mapToLocalAssetAnon(domainEpisode: Episode): AnonLocalAssetEntity =
    AnonLocalAssetEntity(
      id = domainEpisode.id,
      title = domainEpisode.title,
      description = domainEpisode.description,
      type = "episode",
      watchedPosition = domainEpisode.watchedPosition,
      totalDuration = domainEpisode.duration,
      showId = domainEpisode.showId,
      seasonId = domainEpisode.seasonId,
      seasonNumber = domainEpisode.seasonNumber,
      episodeNumber = domainEpisode.episodeNumber,
      isFavorite = domainEpisode.isFavorite,
      images = domainEpisode.images,
      isPremiumContent = domainEpisode.isPremiumContent,
      isStarzplayContent = domainEpisode.isStarzplayContent,
      isOsnContent = domainEpisode.isOsnContent,
      mpegStreamDetails = domainEpisode.mpegStreamDetails,
    )

  /**
   * Progress, duration and stream details are not passed; ShowSubType.encodeSubtype produces the
   * stored subtype value that mapToDomainShow later decodes.
   */
  fun mapToLocalAssetUser(domainShow: Show): UserLocalAssetEntity =
    UserLocalAssetEntity(
      id = domainShow.id,
      title = domainShow.title,
      description = domainShow.description,
      isFavorite = domainShow.isFavorite,
      images = domainShow.images,
      type = "show",
      subtype = ShowSubType.encodeSubtype(domainShow.subtype),
      isPremiumContent = domainShow.isPremiumContent,
      isStarzplayContent = domainShow.isStarzplayContent,
      isOsnContent = domainShow.isOsnContent,
    )

  fun mapToLocalAssetAnon(domainShow: Show): AnonLocalAssetEntity =
    AnonLocalAssetEntity(
      id = domainShow.id,
      title = domainShow.title,
      description = domainShow.description,
      isFavorite = domainShow.isFavorite,
      images = domainShow.images,
      type = "show",
      subtype = ShowSubType.encodeSubtype(domainShow.subtype),
      isPremiumContent = domainShow.isPremiumContent,
      isStarzplayContent = domainShow.isStarzplayContent,
      isOsnContent = domainShow.isOsnContent,
    )

  /**
   * Each row is mapped in order through mapToDomainEpisode, and an empty list gives an empty list.
   */
  fun mapToDomainEpisodes(localAssets: List<LocalAsset>): List<Episode> = localAssets.map(::mapToDomainEpisode)
}
