/*
 * A timeline marker that is kotlinx-serializable and also Parcelable by hand. It writes the
 * position and then the type, and reads them back in that order.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * A marker in an asset's timeline: its position in milliseconds and its kind.
 */
@Serializable
data class CuePoint(
    val position: Long = 0L,
    val type: String = "",
) : Parcelable, java.io.Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(position)
        out.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CuePoint> = object : Parcelable.Creator<CuePoint> {
            // writeToParcel never writes a null type, so the non-null assertion holds for parcels
            // written by this class.
            override fun createFromParcel(parcel: Parcel) = CuePoint(parcel.readLong(), parcel.readString()!!)

            override fun newArray(size: Int): Array<CuePoint?> = arrayOfNulls(size)
        }
    }
}
