/*
 * Carries a genre's id and name, and can be passed through an Android Parcel, kotlinx
 * serialization or Java serialization.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Genre(
    val id: String = "",
    val name: String = "",
) : Parcelable, java.io.Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Genre> = object : Parcelable.Creator<Genre> {

            override fun createFromParcel(parcel: Parcel): Genre {
                // Reads must follow the order used in writeToParcel, id then name, and the !!
                // throws if the parcel yields a null string.
                val id = parcel.readString()!!
                val name = parcel.readString()!!
                return Genre(id, name)
            }

            override fun newArray(size: Int): Array<Genre?> {
                return arrayOfNulls(size)
            }
        }
    }
}
