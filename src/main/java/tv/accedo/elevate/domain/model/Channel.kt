/*
 * Describes a live channel as a media asset with its own channel number and language, and makes it
 * Parcelable by hand. writeToParcel writes every property in a fixed order, and the private
 * constructor reads them back in exactly that order. CREATOR is the entry point Android uses to
 * rebuild a Channel from a parcel. Adding or reordering a property means changing the primary
 * constructor, the parcel constructor and writeToParcel together, or every later read gets the
 * wrong value.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * Every property except id has a default, so callers can build a Channel from an id alone. As a
 * data class, equality and copy cover all of these properties.
 */
data class Channel(
  override val id: String,
  override val title: String = "",
  override val description: String = "",
  override val images: List<Image> = listOf(),
  override val directors: List<String> = listOf(),
  override val country: String = "",
  override val producers: List<String> = listOf(),
  override val provider: String = "",
  override val casts: List<String> = listOf(),
  override val genres: List<Genre> = listOf(),
  override val isFavorite: Boolean = false,
  override val parentalRatings: List<ParentalRating> = listOf(),
  override val publishDate: Long = 0L,
  override val publishDateRaw: String = "",
  override val media: String = "",
  override val duration: Long = 0L,
  override val watchedPosition: Long = 0L,
  override val downloadProgress: Float = 0.0f,
  override val state: DownloadState = DownloadState.Idle,
  override val downloadBytes: Long = 0L,
  override val downloadPath: String = "",
  override val cuePoints: List<CuePoint> = listOf(),
  override val isPremiumContent: Boolean = false,
  override val isOsnContent: Boolean = false,
  override val isStarzplayContent: Boolean = false,
  val channelNumber: String = "",
  val language: String = "",
) : MediaAsset() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Channel> = object : Parcelable.Creator<Channel> {
            override fun createFromParcel(parcel: Parcel): Channel {
                return Channel(parcel)
            }

            // Returns an array of the requested size holding only nulls, for the caller to fill.
            override fun newArray(size: Int): Array<Channel?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Lists of parcelables are stored as a size followed by each element's own parcel data.
    private constructor(parcel: Parcel) : this(
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String,
        mutableListOf<Image>().apply {
            // The count read here is the one written by images.size in writeToParcel, so exactly
            // that many Image entries are consumed before the directors list is read.
            repeat(parcel.readInt()) {
                add(Image.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.createStringArrayList() as MutableList<String>,
        parcel.readString() as String,
        parcel.createStringArrayList() as MutableList<String>,
        parcel.readString() as String,
        parcel.createStringArrayList() as MutableList<String>,
        mutableListOf<Genre>().apply {
            repeat(parcel.readInt()) {
                add(Genre.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt() != 0,
        mutableListOf<ParentalRating>().apply {
            repeat(parcel.readInt()) {
                add(ParentalRating.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readLong(),
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readFloat(),
        DownloadState.valueOf(parcel.readString() as String),
        parcel.readLong(),
        parcel.readString() as String,
        mutableListOf<CuePoint>().apply {
            repeat(parcel.readInt()) {
                add(CuePoint.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString() as String,
        parcel.readString() as String
    )

    /**
     * Zero declares that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each write here pairs with one read in the parcel constructor, in the same position. For
     * example, after id, title and description, the next int is the image count; if it is 2, the
     * reader performs two Image reads before it reads directors.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeInt(images.size)
        images.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeStringList(directors)
        parcel.writeString(country)
        parcel.writeStringList(producers)
        parcel.writeString(provider)
        parcel.writeStringList(casts)
        parcel.writeInt(genres.size)
        genres.forEach { it.writeToParcel(parcel, flags) }
        // Booleans are written as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (isFavorite) 1 else 0)
        parcel.writeInt(parentalRatings.size)
        parentalRatings.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeLong(publishDate)
        parcel.writeString(publishDateRaw)
        parcel.writeString(media)
        parcel.writeLong(duration)
        parcel.writeLong(watchedPosition)
        parcel.writeFloat(downloadProgress)
        // The download state is stored by name and read back with valueOf, so renaming a state
        // constant breaks the reading of parcels that hold the old name.
        parcel.writeString(state.name)
        parcel.writeLong(downloadBytes)
        parcel.writeString(downloadPath)
        parcel.writeInt(cuePoints.size)
        cuePoints.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if (isPremiumContent) 1 else 0)
        parcel.writeInt(if (isOsnContent) 1 else 0)
        parcel.writeInt(if (isStarzplayContent) 1 else 0)
        // The two Channel-only fields come last, matching the final two reads in the parcel
        // constructor.
        parcel.writeString(channelNumber)
        parcel.writeString(language)
    }

}
