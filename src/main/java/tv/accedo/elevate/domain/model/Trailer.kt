/*
 * Trailer is a media asset that can be both serialized with kotlinx.serialization and passed
 * through Android Parcels. writeToParcel writes every constructor field in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order to rebuild an equal Trailer. Nested
 * lists are written as a count followed by each element's own parcel record, booleans as ints and
 * the download state as its enum name.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * Only id has no default, so serialized input must contain at least an id; any other missing field
 * falls back to an empty value, zero, false or DownloadState.Idle.
 */
@Serializable
data class Trailer(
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
    override val publishDate: Long = 0,
    override val publishDateRaw: String = "",
    override val media: String = "",
    override val duration: Long = 0,

    override val watchedPosition: Long = 0,
    override val isFavorite: Boolean = false,

    override val downloadProgress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long = 0,
    override val downloadPath: String = "",

    override val cuePoints: List<CuePoint> = emptyList(),
    override val isPremiumContent: Boolean = false,
    override val isOsnContent: Boolean = false,
    override val isStarzplayContent: Boolean = false,

    ) : MediaAsset(), Parcelable {

    /**
     * Zero tells Android that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0
    /**
     * Parcels are read by position, so this write order must match createFromParcel field for
     * field; adding or moving a field in only one of the two shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(description)
        // The count lets the reader build List(count) and call Image.CREATOR exactly that many
        // times; for example, two images are written as 2 followed by two Image records.
        out.writeInt(images.size)
        images.forEach { it.writeToParcel(out, flags) }
        out.writeStringList(directors)
        out.writeString(country)
        out.writeStringList(producers)
        out.writeString(provider)
        out.writeStringList(casts)
        out.writeInt(genres.size)
        genres.forEach { it.writeToParcel(out, flags) }
        out.writeInt(parentalRatings.size)
        parentalRatings.forEach { it.writeToParcel(out, flags) }
        out.writeLong(publishDate)
        out.writeString(publishDateRaw)
        out.writeString(media)
        out.writeLong(duration)

        out.writeLong(watchedPosition)
        // The reader turns this back into a boolean by treating any nonzero int as true.
        out.writeInt(if (isFavorite) 1 else 0)

        out.writeFloat(downloadProgress)
        // The state is stored as its enum name and restored with DownloadState.valueOf, which
        // throws if the name is not a constant of DownloadState.
        out.writeString(state.name)
        out.writeLong(downloadBytes)
        out.writeString(downloadPath)

        out.writeInt(cuePoints.size)
        cuePoints.forEach { it.writeToParcel(out, flags) }
        out.writeInt(if (isPremiumContent) 1 else 0)
        out.writeInt(if (isOsnContent) 1 else 0)
        out.writeInt(if (isStarzplayContent) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Trailer> = object : Parcelable.Creator<Trailer> {
            override fun createFromParcel(parcel: Parcel): Trailer {
                // Each readString()!! throws if a null was read; the writer always writes these
                // fields as non-null Strings.
                return Trailer(
                    id = parcel.readString()!!,
                    title = parcel.readString()!!,
                    description = parcel.readString()!!,
                    images = List(parcel.readInt()) { Image.CREATOR.createFromParcel(parcel) },
                    directors = parcel.createStringArrayList()!!,
                    country = parcel.readString()!!,
                    producers = parcel.createStringArrayList()!!,
                    provider = parcel.readString()!!,
                    casts = parcel.createStringArrayList()!!,
                    genres = List(parcel.readInt()) { Genre.CREATOR.createFromParcel(parcel) },
                    parentalRatings = List(parcel.readInt()) { ParentalRating.CREATOR.createFromParcel(parcel) },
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

                    cuePoints = List(parcel.readInt()) { CuePoint.CREATOR.createFromParcel(parcel) },
                    isPremiumContent = parcel.readInt() != 0,
                    isOsnContent = parcel.readInt() != 0,
                    isStarzplayContent = parcel.readInt() != 0,
                )
            }

            // Android calls newArray to create typed Trailer arrays; each slot is null until it is
            // filled.
            override fun newArray(size: Int): Array<Trailer?> = arrayOfNulls(size)
        }
    }
}
