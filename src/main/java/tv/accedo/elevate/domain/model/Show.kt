/*
 * Show is a serializable model of a series-type media asset that can also be sent through an
 * Android Parcel. writeToParcel writes every field in a fixed order, and CREATOR.createFromParcel
 * reads them back in exactly that order, because a Parcel stores no field names. Nested lists are
 * written as a count followed by each element's own parcel record. Booleans travel as ints, and
 * the download state travels as its enum name.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * Because every property except id has a default, kotlinx.serialization treats those keys as
 * optional when decoding, so input without them still produces a Show.
 */
@Serializable
data class Show(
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
    override val publishDate: Long = 0L,
    override val publishDateRaw: String = "",
    override val isFavorite: Boolean = false,
    override val parentalRatings: List<ParentalRating> = emptyList(),
    override val media: String = "",
    override val duration: Long = 0L,
    override val watchedPosition: Long = 0L,
    override val downloadProgress: Float = 0.0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long = 0L,
    override val downloadPath: String = "",
    override val cuePoints: List<CuePoint> = emptyList(),
    override val isPremiumContent: Boolean = false,
    override val isOsnContent: Boolean = false,
    override val isStarzplayContent: Boolean = false,
    val subtype: ShowSubType = ShowSubType.SERIES,
    val trailer: String = "",
    val isComingSoonContent: Boolean = false,
    val seasonCount: Int = 0,
    val seasons: List<Season> = emptyList(),
) : MediaAsset() {
    /**
     * Returning 0 tells Android the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The order of writes here is the wire format, so adding, removing or moving a field requires
     * the same change at the matching position in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(description)
        // Each list is written as its size followed by its elements. For example, two images
        // produce the int 2 and then two Image records, which the reader rebuilds with List(2).
        out.writeInt(images.size)
        images.forEach { it.writeToParcel(out, flags) }
        out.writeStringList(directors)
        out.writeString(country)
        out.writeStringList(producers)
        out.writeString(provider)
        out.writeStringList(casts)
        out.writeInt(genres.size)
        genres.forEach { it.writeToParcel(out, flags) }
        out.writeLong(publishDate)
        out.writeString(publishDateRaw)
        // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (isFavorite) 1 else 0)
        out.writeInt(parentalRatings.size)
        parentalRatings.forEach { it.writeToParcel(out, flags) }
        out.writeString(media)
        out.writeLong(duration)
        out.writeLong(watchedPosition)
        out.writeFloat(downloadProgress)
        // The state is stored by its constant name, so renaming a DownloadState constant makes
        // DownloadState.valueOf throw IllegalArgumentException on read.
        out.writeString(state.name)
        out.writeLong(downloadBytes)
        out.writeString(downloadPath)
        out.writeInt(cuePoints.size)
        cuePoints.forEach { it.writeToParcel(out, flags) }
        out.writeInt(if (isPremiumContent) 1 else 0)
        out.writeInt(if (isOsnContent) 1 else 0)
        out.writeInt(if (isStarzplayContent) 1 else 0)
        subtype.writeToParcel(out, flags)
        out.writeString(trailer)
        out.writeInt(if (isComingSoonContent) 1 else 0)
        // seasonCount is written separately from seasons.size, so both values round-trip unchanged
        // even when they differ.
        out.writeInt(seasonCount)
        out.writeInt(seasons.size)
        seasons.forEach { it.writeToParcel(out, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Show> = object : Parcelable.Creator<Show> {
            // Kotlin evaluates named arguments in the order they are written, so this argument
            // list must mirror the write order. Each !! throws NullPointerException if a null
            // string is read.
            override fun createFromParcel(parcel: Parcel) = Show(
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
                publishDate = parcel.readLong(),
                publishDateRaw = parcel.readString()!!,
                isFavorite = parcel.readInt() != 0,
                parentalRatings = List(parcel.readInt()) { ParentalRating.CREATOR.createFromParcel(parcel) },
                media = parcel.readString()!!,
                duration = parcel.readLong(),
                watchedPosition = parcel.readLong(),
                downloadProgress = parcel.readFloat(),
                state = DownloadState.valueOf(parcel.readString()!!),
                downloadBytes = parcel.readLong(),
                downloadPath = parcel.readString()!!,
                cuePoints = List(parcel.readInt()) { CuePoint.CREATOR.createFromParcel(parcel) },
                isPremiumContent = parcel.readInt() != 0,
                isOsnContent = parcel.readInt() != 0,
                isStarzplayContent = parcel.readInt() != 0,
                subtype = ShowSubType.CREATOR.createFromParcel(parcel),
                trailer = parcel.readString()!!,
                isComingSoonContent = parcel.readInt() != 0,
                seasonCount = parcel.readInt(),
                seasons = List(parcel.readInt()) { Season.CREATOR.createFromParcel(parcel) },
            )

            // This returns an array of nulls with the requested size for the platform to fill.
            override fun newArray(size: Int): Array<Show?> = arrayOfNulls(size)
        }
    }
}
