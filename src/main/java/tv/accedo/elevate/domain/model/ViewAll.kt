/*
 * Models a "view all" entry as an Asset, written by hand with data-class style components, copy,
 * equals, hashCode and toString. The premium and Starzplay flags passed to the constructor are
 * kept in private fields, but the Asset getters for them always return true. The components, copy,
 * equals, hashCode, toString and the parcel format all use the stored fields, so round trips and
 * comparisons keep the values that were passed in.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable

class ViewAll(
    override val id: String = "view_all",
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = emptyList(),
    override val isFavorite: Boolean = false,
    override val cuePoints: List<CuePoint> = emptyList(),
    isPremiumContent: Boolean = false,
    override val isOsnContent: Boolean = false,
    isStarzplayContent: Boolean = false,
    val action: String
): Asset, Parcelable {

    // Stored flags; equality, hashing, parceling and toString use these values
    private val premiumContentFlag: Boolean = isPremiumContent
    private val starzplayContentFlag: Boolean = isStarzplayContent

    // Always reported as true, whatever flag was stored
    override val isPremiumContent: Boolean
        get() = true

    // Always reported as true, whatever flag was stored
    override val isStarzplayContent: Boolean
        get() = true

    /**
     * Components follow constructor order; component7 and component9 return the stored flags, so
     * destructuring gives the values that were passed in, not the getters' true.
     */
    operator fun component1(): String = id

    operator fun component2(): String = title

    operator fun component3(): String = description

    operator fun component4(): List<Image> = images

    operator fun component5(): Boolean = isFavorite

    operator fun component6(): List<CuePoint> = cuePoints

    operator fun component7(): Boolean = premiumContentFlag

    operator fun component8(): Boolean = isOsnContent

    operator fun component9(): Boolean = starzplayContentFlag

    operator fun component10(): String = action

    /**
     * The flag defaults come from the stored fields, so a copy keeps them rather than taking the
     * getters' true.
     */
    fun copy(
        id: String = this.id,
        title: String = this.title,
        description: String = this.description,
        images: List<Image> = this.images,
        isFavorite: Boolean = this.isFavorite,
        cuePoints: List<CuePoint> = this.cuePoints,
        isPremiumContent: Boolean = this.premiumContentFlag,
        isOsnContent: Boolean = this.isOsnContent,
        isStarzplayContent: Boolean = this.starzplayContentFlag,
        action: String = this.action
    ): ViewAll = ViewAll(
        id, title, description, images, isFavorite, cuePoints, isPremiumContent, isOsnContent,
        isStarzplayContent, action
    )

    /**
     * Compares the stored flags, so two instances that differ only in those flags are unequal even
     * though both report isPremiumContent as true.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewAll) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (images != other.images) return false
        if (isFavorite != other.isFavorite) return false
        if (cuePoints != other.cuePoints) return false
        if (premiumContentFlag != other.premiumContentFlag) return false
        if (isOsnContent != other.isOsnContent) return false
        if (starzplayContentFlag != other.starzplayContentFlag) return false
        if (action != other.action) return false
        return true
    }

    /**
     * Uses the same fields as equals, with each boolean adding 1 or 0, so equal objects hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + images.hashCode()
        result = 31 * result + (if (isFavorite) 1 else 0)
        result = 31 * result + cuePoints.hashCode()
        result = 31 * result + (if (premiumContentFlag) 1 else 0)
        result = 31 * result + (if (isOsnContent) 1 else 0)
        result = 31 * result + (if (starzplayContentFlag) 1 else 0)
        result = 31 * result + action.hashCode()
        return result
    }

    /**
     * Prints the stored flags under the public property names.
     */
    override fun toString(): String =
        "ViewAll(id=$id, title=$title, description=$description, images=$images, isFavorite=$isFavorite, " +
            "cuePoints=$cuePoints, isPremiumContent=$premiumContentFlag, isOsnContent=$isOsnContent, " +
            "isStarzplayContent=$starzplayContentFlag, action=$action)"

    override fun describeContents() = 0

    /**
     * Layout: three strings, then an image count and the images, a favorite int, a cue point count
     * and the cue points, three flag ints, then action. CREATOR depends on this exact order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        // The count comes before the elements so the reader knows how many to read; elements are
        // written without a type tag, so they must be read back through Image.CREATOR.
        parcel.writeInt(images.size)
        images.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if (isFavorite) 1 else 0)
        parcel.writeInt(cuePoints.size)
        cuePoints.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if (premiumContentFlag) 1 else 0)
        parcel.writeInt(if (isOsnContent) 1 else 0)
        parcel.writeInt(if (starzplayContentFlag) 1 else 0)
        parcel.writeString(action)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ViewAll> {
            override fun createFromParcel(parcel: Parcel): ViewAll {
                val id = parcel.readString()!!
                val title = parcel.readString()!!
                val description = parcel.readString()!!
                // For example, a count of 2 makes the loop below read exactly two Image entries
                // before the favorite flag.
                val imageCount = parcel.readInt()
                val images = ArrayList<Image>(imageCount)
                var imageIndex = 0
                while (imageIndex != imageCount) {
                    images.add(Image.CREATOR.createFromParcel(parcel))
                    imageIndex++
                }
                // Any nonzero int reads as true, matching the 1 or 0 written for booleans.
                val isFavorite = parcel.readInt() != 0
                val cuePointCount = parcel.readInt()
                val cuePoints = ArrayList<CuePoint>(cuePointCount)
                var cuePointIndex = 0
                while (cuePointIndex != cuePointCount) {
                    cuePoints.add(CuePoint.CREATOR.createFromParcel(parcel))
                    cuePointIndex++
                }
                // Kotlin evaluates arguments from left to right, so the remaining reads consume
                // the premium, OSN and Starzplay flags and then action, in write order.
                return ViewAll(
                    id,
                    title,
                    description,
                    images,
                    isFavorite,
                    cuePoints,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ViewAll?> {
                return arrayOfNulls(size)
            }
        }
    }
}
