/*
 * Holds a movie or show category as an Asset that can be stored with kotlinx.serialization and
 * passed between Android components as a Parcelable. Parcelling is hand-written: writeToParcel
 * writes the fields in a fixed order, and CREATOR reads them back in that same order. Lists are
 * sent as a count followed by each element, booleans as 1 or 0, and the type as its enum name.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable

@kotlinx.serialization.Serializable
data class Category(
    override val id: String,
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = emptyList(),
    override val isFavorite: Boolean = false,
    override val cuePoints: List<CuePoint> = emptyList(),
    override val isPremiumContent: Boolean = false,
    override val isOsnContent: Boolean = false,
    override val isStarzplayContent: Boolean = false,
    // stored under its own name: "type" is the stored Asset's class discriminator
    @kotlinx.serialization.SerialName("categoryType") val type: Type
) : Asset, Parcelable {

    /**
     * Parcels hold the constant's name and read it back with valueOf, so renaming a constant makes
     * older parcels throw IllegalArgumentException.
     */
    enum class Type {
        MOVIE,
        SHOW
    }

    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category = with(parcel) {
            Category(
                id = readString()!!,
                title = readString()!!,
                description = readString()!!,
                images = mutableListOf<Image>().also {
                    // The count written before the images sets how many Image entries are read, so
                    // 2 reads two and 0 leaves the list empty.
                    repeat(readInt()) { _ ->
                        it.add(Image.CREATOR.createFromParcel(parcel))
                    }
                },
                isFavorite = readInt() != 0,
                cuePoints = mutableListOf<CuePoint>().also {
                    repeat(readInt()) { _ ->
                        it.add(CuePoint.CREATOR.createFromParcel(parcel))
                    }
                },
                isPremiumContent = readInt() != 0,
                isOsnContent = readInt() != 0,
                isStarzplayContent = readInt() != 0,
                type = Type.valueOf(readString()!!)
            )
        }

        override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * Each write here must line up with a read in createFromParcel, because adding or moving a
     * field on one side only shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(title)
        writeString(description)
        writeInt(images.size)
        images.forEach { it.writeToParcel(dest, flags) }
        writeInt(if (isFavorite) 1 else 0)
        writeInt(cuePoints.size)
        cuePoints.forEach { it.writeToParcel(dest, flags) }
        writeInt(if (isPremiumContent) 1 else 0)
        writeInt(if (isOsnContent) 1 else 0)
        writeInt(if (isStarzplayContent) 1 else 0)
        writeString(type.name)
    }
}
