/*
 * Models a season of a show so it can be sent through kotlinx serialization, Java serialization or
 * an Android Parcel. For the Parcel route, writeToParcel flattens every field in one fixed order
 * and Creator.createFromParcel reads them back in that same order. Lists are written as a count
 * followed by each element's own parcel data, and booleans as ints.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

@kotlinx.serialization.Serializable
data class Season(
    override val id: String,
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = listOf(),
    override val isFavorite: Boolean = false,
    override val cuePoints: List<CuePoint> = listOf(),
    override val isPremiumContent: Boolean = false,
    override val isOsnContent: Boolean = false,
    override val isStarzplayContent: Boolean = false,
    val seasonNumber: Int = 0,
    val showId: String = "",
    val episodes: List<Episode> = listOf(),
    val episodeCount: Int = 0
) : Asset, Serializable, Parcelable {
    /**
     * Zero means the flattened form carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel exactly; a field added,
     * removed or moved in one place must change in the other, or every later read lands on the
     * wrong value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(title)
            writeString(description)
            writeInt(images.size)
            images.forEach { it.writeToParcel(dest, flags) }
            // Booleans become 1 or 0, and the reader treats any non-zero int as true.
            writeInt(if (isFavorite) 1 else 0)
            writeInt(cuePoints.size)
            cuePoints.forEach { it.writeToParcel(dest, flags) }
            writeInt(if (isPremiumContent) 1 else 0)
            writeInt(if (isOsnContent) 1 else 0)
            writeInt(if (isStarzplayContent) 1 else 0)
            writeInt(seasonNumber)
            writeString(showId)
            writeInt(episodes.size)
            episodes.forEach { it.writeToParcel(dest, flags) }
            // episodeCount is written separately from episodes.size, so the two values travel
            // independently; a season can carry episodeCount 12 with an empty episodes list.
            writeInt(episodeCount)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Season> = Creator()
    }

    class Creator : Parcelable.Creator<Season> {
        override fun createFromParcel(source: Parcel): Season {
            // The non-null assertion throws if this slot in the parcel holds a null string.
            val id = source.readString()!!
            val title = source.readString()!!
            val description = source.readString()!!
            // Each list is written as its size followed by the elements
            val imageCount = source.readInt()
            // Presizing with the count read just before avoids regrowing the list while elements
            // are added.
            val images = ArrayList<Image>(imageCount)
            for (index in 0 until imageCount) {
                images.add(Image.CREATOR.createFromParcel(source))
            }
            val isFavorite = source.readInt() != 0
            val cuePointCount = source.readInt()
            val cuePoints = ArrayList<CuePoint>(cuePointCount)
            for (index in 0 until cuePointCount) {
                cuePoints.add(CuePoint.CREATOR.createFromParcel(source))
            }
            val isPremiumContent = source.readInt() != 0
            val isOsnContent = source.readInt() != 0
            val isStarzplayContent = source.readInt() != 0
            val seasonNumber = source.readInt()
            val showId = source.readString()!!
            val episodeListSize = source.readInt()
            val episodes = ArrayList<Episode>(episodeListSize)
            for (index in 0 until episodeListSize) {
                episodes.add(Episode.CREATOR.createFromParcel(source))
            }
            val episodeCount = source.readInt()
            return Season(
                id = id,
                title = title,
                description = description,
                images = images,
                isFavorite = isFavorite,
                cuePoints = cuePoints,
                isPremiumContent = isPremiumContent,
                isOsnContent = isOsnContent,
                isStarzplayContent = isStarzplayContent,
                seasonNumber = seasonNumber,
                showId = showId,
                episodes = episodes,
                episodeCount = episodeCount
            )
        }

        /**
         * Returns an all-null array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<Season?> {
            return arrayOfNulls(size)
        }
    }
}
