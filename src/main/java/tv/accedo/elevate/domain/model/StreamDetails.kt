/*
 * Carries a stream's URL, protection scheme and pid. The three strings are parceled in a fixed
 * order, and CREATOR rebuilds the object by reading them back in that same order.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class StreamDetails(
    val streamingUrl: String,
    val protectionScheme: String,
    val pid: String
): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(streamingUrl)
        parcel.writeString(protectionScheme)
        parcel.writeString(pid)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StreamDetails> {
            // Reads must follow the write order above; a null string in the parcel fails the !!
            // check with a NullPointerException.
            override fun createFromParcel(parcel: Parcel) = StreamDetails(
                streamingUrl = parcel.readString()!!,
                protectionScheme = parcel.readString()!!,
                pid = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<StreamDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}
