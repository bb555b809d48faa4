/*
 * Pairs a Program with a watched position as a Media, writing the program's fields followed by the
 * position as one flat record in the Parcel.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable

data class LiveMedia(override val asset: Program, override val watchedPosition: Long = 0) : Media() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveMedia> = object : Parcelable.Creator<LiveMedia> {

            override fun createFromParcel(parcel: Parcel): LiveMedia {
                // The Program fields are read inline with no marker, because writeToParcel writes
                // them straight into the same parcel before the long.
                val asset = Program.CREATOR.createFromParcel(parcel)
                val watchedPosition = parcel.readLong()
                return LiveMedia(asset, watchedPosition)
            }

            override fun newArray(size: Int): Array<LiveMedia?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        asset.writeToParcel(out, flags)
        out.writeLong(watchedPosition)
    }
}
