/*
 * Models a guide programme as a MediaAsset whose duration and watched position are derived from
 * its times rather than stored. It is kotlinx-serializable and also Parcelable by hand, so
 * writeToParcel and createFromParcel must keep the same field order and encodings. liveProgress
 * and isLive read the wall clock, so their values change from one call to the next.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * A programme of a channel's guide, from startTime to endTime (epoch milliseconds). Its
 * watched position is the time elapsed since it started.
 */
@Serializable
data class Program(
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
    override val isFavorite: Boolean = false,
    override val downloadProgress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long = 0L,
    override val downloadPath: String = "",
    override val cuePoints: List<CuePoint> = emptyList(),
    override val isPremiumContent: Boolean = false,
    override val isOsnContent: Boolean = false,
    override val isStarzplayContent: Boolean = false,
    val channelId: String = "",
    val mediaId: String = "",
    val startTime: Long = 0L,
    val endTime: Long = 0L,
    val elapsedTime: Long = 0L,
) : MediaAsset() {
    /**
     * Example: a start of 1_000_000 and an end of 4_600_000 give 3_600_000 ms. An end before the
     * start gives a negative value, which liveProgress treats as 0.
     */
    override val duration: Long get() = endTime - startTime
    /**
     * elapsedTime is stored, not read from the clock, so it keeps the value it had when the object
     * was built.
     */
    override val watchedPosition: Long get() = elapsedTime

    /**
     * The share of the programme that has gone by now, 0 before it starts and 1 after it ends.
     */
    val liveProgress: Float
        get() = if (duration > 0) ((System.currentTimeMillis() - startTime).toFloat() / duration).coerceIn(0f, 1f) else 0f

    /**
     * The start is inclusive and the end exclusive, so at exactly endTime the programme is no
     * longer live. With both times 0 it is never live.
     */
    fun isLive(): Boolean = System.currentTimeMillis() in startTime until endTime

    /**
     * No file descriptors are written, so no contents flag is set.
     */
    override fun describeContents(): Int = 0

    /**
     * Fields are written in the order createFromParcel reads them.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(description)
        // The count goes first so the reader knows how many Image entries follow. Genres, parental
        // ratings and cue points use the same pattern.
        out.writeInt(images.size)
        images.forEach { it.writeToParcel(out, flags) }
        // writeStringList pairs with createStringArrayList on the read side.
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
        // Booleans are written as 1 or 0 and read back as != 0.
        out.writeInt(if (isFavorite) 1 else 0)
        out.writeFloat(downloadProgress)
        // Saved by name and restored with valueOf, which throws for a name that DownloadState does
        // not have.
        out.writeString(state.name)
        out.writeLong(downloadBytes)
        out.writeString(downloadPath)
        out.writeInt(cuePoints.size)
        cuePoints.forEach { it.writeToParcel(out, flags) }
        out.writeInt(if (isPremiumContent) 1 else 0)
        out.writeInt(if (isOsnContent) 1 else 0)
        out.writeInt(if (isStarzplayContent) 1 else 0)
        // The fields that only Program has follow the shared MediaAsset ones.
        out.writeString(channelId)
        out.writeString(mediaId)
        out.writeLong(startTime)
        out.writeLong(endTime)
        // This is the last field; any new field has to be appended here and at the same position
        // in createFromParcel.
        out.writeLong(elapsedTime)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Program> = object : Parcelable.Creator<Program> {
            // Reads in writeToParcel's order, each List(n) consuming its n entries in turn. The
            // string assertions hold because the writer only writes non-null Kotlin strings.
            override fun createFromParcel(parcel: Parcel) = Program(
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
                isFavorite = parcel.readInt() != 0,
                downloadProgress = parcel.readFloat(),
                state = DownloadState.valueOf(parcel.readString()!!),
                downloadBytes = parcel.readLong(),
                downloadPath = parcel.readString()!!,
                cuePoints = List(parcel.readInt()) { CuePoint.CREATOR.createFromParcel(parcel) },
                isPremiumContent = parcel.readInt() != 0,
                isOsnContent = parcel.readInt() != 0,
                isStarzplayContent = parcel.readInt() != 0,
                channelId = parcel.readString()!!,
                mediaId = parcel.readString()!!,
                startTime = parcel.readLong(),
                endTime = parcel.readLong(),
                elapsedTime = parcel.readLong(),
            )

            // Sizes arrays of parcelled programmes for the framework.
            override fun newArray(size: Int): Array<Program?> = arrayOfNulls(size)
        }
    }
}
