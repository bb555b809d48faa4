/*
 * Models one episode as a MediaAsset that can be encoded with kotlinx.serialization and passed
 * through Android Parcels by hand-written code. writeToParcel writes every constructor property in
 * a fixed sequence, and CREATOR.createFromParcel reads them back in exactly that sequence, so
 * adding, removing or reordering a field means changing both places together. Nested models such
 * as images, genres, ratings, cue points and stream details are written inline through their own
 * writeToParcel and read back through their own CREATOR. The episode-specific show, season and
 * episode fields come after the shared MediaAsset fields.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * Every property except id has a default, so a serialized payload may omit it. showTitle is the
 * only var, and because it is a constructor property it takes part in the generated equals and
 * hashCode.
 */
@Serializable
data class Episode(
    override val id: String,
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = emptyList(),
    override val directors: List<String> = emptyList(),
    override val country: String = "",
    override val producers: List<String> = emptyList(),
    override val provider: String = "",
    override val casts: List<String> = emptyList(),
    override val genres: List<Genre> = emptyList(),
    override val parentalRatings: List<ParentalRating> = emptyList(),
    override val publishDate: Long = 0L,
    override val publishDateRaw: String = "",
    override val media: String = "",
    override val duration: Long = 0L,
    override val watchedPosition: Long = 0L,
    override val isFavorite: Boolean = false,
    override val downloadProgress: Float = 0F,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long = 0L,
    override val downloadPath: String = "",
    override val cuePoints: List<CuePoint> = emptyList(),
    override val isPremiumContent: Boolean = false,
    override val isOsnContent: Boolean = false,
    override val isStarzplayContent: Boolean = false,
    val mpegStreamDetails: StreamDetails? = null,
    val showId: String = "",
    var showTitle: String = "",
    val seasonNumber: Int = 0,
    val seasonId: String = "",
    val episodeNumber: Int = 0,
    val lastWatchedAt: Long = 0L,
) : MediaAsset() {

    /**
     * Returns 0 because no special objects such as file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(description)
        // Lists are written as their size followed by each element, without per-element null markers
        dest.writeInt(images.size)
        images.forEach { it.writeToParcel(dest, flags) }
        dest.writeStringList(directors)
        dest.writeString(country)
        dest.writeStringList(producers)
        dest.writeString(provider)
        dest.writeStringList(casts)
        dest.writeInt(genres.size)
        genres.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(parentalRatings.size)
        parentalRatings.forEach { it.writeToParcel(dest, flags) }
        dest.writeLong(publishDate)
        dest.writeString(publishDateRaw)
        dest.writeString(media)
        dest.writeLong(duration)
        dest.writeLong(watchedPosition)
        // Booleans travel as 1 or 0, and the reader treats any non-zero value as true.
        dest.writeInt(if (isFavorite) 1 else 0)
        dest.writeFloat(downloadProgress)
        // The download state is stored by its name and restored with valueOf, which throws if the
        // name matches no constant.
        dest.writeString(state.name)
        dest.writeLong(downloadBytes)
        dest.writeString(downloadPath)
        dest.writeInt(cuePoints.size)
        cuePoints.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(if (isPremiumContent) 1 else 0)
        dest.writeInt(if (isOsnContent) 1 else 0)
        dest.writeInt(if (isStarzplayContent) 1 else 0)

        // A presence flag comes first: 1 followed by the stream details, or 0 alone when they are
        // null.
        mpegStreamDetails?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        dest.writeString(showId)
        dest.writeString(showTitle)
        dest.writeInt(seasonNumber)
        dest.writeString(seasonId)
        dest.writeInt(episodeNumber)
        dest.writeLong(lastWatchedAt)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is how Android finds the creator for a
         * Parcelable class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Episode> =
            object : Parcelable.Creator<Episode> {

                // Each string read uses !! because the writer only writes these non-null
                // properties, so a parcel read out of step with the writer fails with a
                // NullPointerException.
                override fun createFromParcel(parcel: Parcel) = Episode(
                    id = parcel.readString()!!,
                    title = parcel.readString()!!,
                    description = parcel.readString()!!,
                    images = parcel.readInt().let { size ->
                        ArrayList<Image>(size).apply {
                            // The count written before the list sizes the ArrayList, and then that
                            // many Image records are read one after another. For example, a count
                            // of 3 reads three consecutive Image records.
                            repeat(size) { add(Image.CREATOR.createFromParcel(parcel)) }
                        }
                    },
                    directors = parcel.createStringArrayList()!!,
                    country = parcel.readString()!!,
                    producers = parcel.createStringArrayList()!!,
                    provider = parcel.readString()!!,
                    casts = parcel.createStringArrayList()!!,
                    genres = parcel.readInt().let { size ->
                        ArrayList<Genre>(size).apply {
                            repeat(size) { add(Genre.CREATOR.createFromParcel(parcel)) }
                        }
                    },
                    parentalRatings = parcel.readInt().let { size ->
                        ArrayList<ParentalRating>(size).apply {
                            repeat(size) { add(ParentalRating.CREATOR.createFromParcel(parcel)) }
                        }
                    },
                    publishDate = parcel.readLong(),
                    publishDateRaw = parcel.readString()!!,
                    media = parcel.readString()!!,
                    duration = parcel.readLong(),
                    watchedPosition = parcel.readLong(),
                    isFavorite = parcel.readInt() != 0,
                    downloadProgress = parcel.readFloat(),
                    state = DownloadState.valueOf(parcel.readString()!!),
                    downloadBytes = parcel.readLong(),
                    downloadPath = parcel.readString()!!,
                    cuePoints = parcel.readInt().let { size ->
                        ArrayList<CuePoint>(size).apply {
                            repeat(size) { add(CuePoint.CREATOR.createFromParcel(parcel)) }
                        }
                    },
                    isPremiumContent = parcel.readInt() != 0,
                    isOsnContent = parcel.readInt() != 0,
                    isStarzplayContent = parcel.readInt() != 0,
                    mpegStreamDetails = if (parcel.readInt() != 0)
                        StreamDetails.CREATOR.createFromParcel(parcel) else null,
                    showId = parcel.readString()!!,
                    showTitle = parcel.readString()!!,
                    seasonNumber = parcel.readInt(),
                    seasonId = parcel.readString()!!,
                    episodeNumber = parcel.readInt(),
                    lastWatchedAt = parcel.readLong(),
                )

                // Returns an array of the requested length with every slot null, which the caller
                // fills when unparceling Episode arrays.
                override fun newArray(size: Int) = arrayOfNulls<Episode>(size)
            }
    }
}
