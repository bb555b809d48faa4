/*
 * Holds a parental rating as a scheme and rating pair, with Parcelable implemented by hand next to
 * kotlinx and Java serialisation.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ParentalRating(
    val scheme: String = "",
    val rating: String = ""
) : Parcelable, java.io.Serializable {
    override fun describeContents(): Int = 0

    /**
     * Writes scheme first and then rating, and createFromParcel reads them back in this same
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(scheme)
        out.writeString(rating)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParentalRating> = object : Parcelable.Creator<ParentalRating> {
            // The non-null assertions make a null string in the parcel throw instead of falling
            // back to the empty defaults.
            override fun createFromParcel(parcel: Parcel) = ParentalRating(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<ParentalRating?> = arrayOfNulls(size)
        }
    }
}
