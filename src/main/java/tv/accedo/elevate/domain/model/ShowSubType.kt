/*
 * Enum of the two show kinds, serializable through kotlinx, Java serialization and Parcelable; a
 * parcel carries only the constant's name, and the companion maps each constant to and from a
 * lowercase text label.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
enum class ShowSubType: java.io.Serializable, Parcelable {
    TV_SHOW,
    SERIES;

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ShowSubType> {
            override fun createFromParcel(parcel: Parcel): ShowSubType {
                val subType = parcel.readString()!!
                // valueOf throws IllegalArgumentException if the parcel holds a name that matches
                // no constant.
                return valueOf(subType)
            }

            override fun newArray(size: Int): Array<ShowSubType?> {
                return arrayOfNulls(size)
            }
        }
        fun encodeSubtype(showSubType: ShowSubType): String = when(showSubType){
            TV_SHOW -> "tv show"
            SERIES -> "series"
        }
        /**
         * Matching ignores case, so "TV Show" gives TV_SHOW; any other text falls back to SERIES.
         */
        fun getSubtype(stringSubtype: String): ShowSubType = when(stringSubtype.lowercase()){
            "tv show" -> TV_SHOW
            "series" -> SERIES
            else -> SERIES
        }
    }

}
