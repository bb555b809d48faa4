/*
 * Cast is a serializable media asset whose fields all have defaults except id, covering metadata,
 * playback position, download status and content flags. It also implements Android Parcelable by
 * hand. writeToParcel writes every field in a fixed order, and the nested Creator reads them back
 * in exactly that order, so adding, removing or reordering a field means changing both sides
 * together. Lists of parcelable children are written as a count followed by each element, and
 * booleans are written as ints.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.download.DownloadState

@Serializable
data class Cast(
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
    override val downloadProgress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long = 0L,
    override val downloadPath: String = "",
    override val cuePoints: List<CuePoint> = emptyList(),
    override val isPremiumContent: Boolean = false,
    override val isOsnContent: Boolean = false,
    override val isStarzplayContent: Boolean = false
) : MediaAsset() {
    /**
     * Returns 0 to report that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(description)
        // for images list
        out.writeInt(images.size)
        for (image in images) {
            image.writeToParcel(out, flags)
        }
        // for directors list
        out.writeStringList(directors)
        out.writeString(country)
        out.writeStringList(producers)
        out.writeString(provider)
        out.writeStringList(casts)
        // for genres list
        out.writeInt(genres.size)
        for (genre in genres) {
            genre.writeToParcel(out, flags)
        }

        out.writeInt(parentalRatings.size)
        for (rating in parentalRatings) {
            rating.writeToParcel(out, flags)
        }
        out.writeLong(publishDate)
        out.writeString(publishDateRaw)
        out.writeString(media)
        out.writeLong(duration)
        out.writeLong(watchedPosition)
        // Stored as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (isFavorite) 1 else 0)
        out.writeFloat(downloadProgress)
        // The state is stored by name, so the text must be one that DownloadState.valueOf accepts
        // when the parcel is read.
        out.writeString(state.name)
        out.writeLong(downloadBytes)
        out.writeString(downloadPath)
        out.writeInt(cuePoints.size)
        for (cuePoint in cuePoints) {
            cuePoint.writeToParcel(out, flags)
        }
        out.writeInt(if (isPremiumContent) 1 else 0)
        out.writeInt(if (isOsnContent) 1 else 0)
        out.writeInt(if (isStarzplayContent) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Cast> = Creator()
    }

    class Creator : Parcelable.Creator<Cast> {
        /**
         * Each readString result is asserted non-null. This holds for parcels written by
         * writeToParcel, because every String property is non-nullable.
         */
        override fun createFromParcel(parcel: Parcel): Cast = Cast(
            id = parcel.readString()!!,
            title = parcel.readString()!!,
            description = parcel.readString()!!,
            images = MutableList(parcel.readInt()) { Image.CREATOR.createFromParcel(parcel) },
            directors = parcel.createStringArrayList()!!,
            country = parcel.readString()!!,
            producers = parcel.createStringArrayList()!!,
            provider = parcel.readString()!!,
            casts = parcel.createStringArrayList()!!,
            genres = MutableList(parcel.readInt()) { Genre.CREATOR.createFromParcel(parcel) },
            parentalRatings = MutableList(parcel.readInt()) { ParentalRating.CREATOR.createFromParcel(
                parcel
            )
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
            cuePoints = MutableList(parcel.readInt()) { CuePoint.CREATOR.createFromParcel(parcel) },
            isPremiumContent = parcel.readInt() != 0,
            isOsnContent = parcel.readInt() != 0,
            isStarzplayContent = parcel.readInt() != 0
        )

        /**
         * Returns an array of the requested size filled with nulls, which Parcelable.Creator uses
         * when unparceling arrays of Cast.
         */
        override fun newArray(size: Int): Array<Cast?> = arrayOfNulls(size)
    }
}
