/*
 * Wraps a MediaAsset as trailer Media together with a watched position, which defaults to 0. It is
 * parceled as the nested asset followed by the position.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable

data class TrailerMedia(
    override val asset: MediaAsset,
    override val watchedPosition: Long = 0L
): Media() {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(asset, flags)
        parcel.writeLong(watchedPosition)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TrailerMedia> {
            // The asset is read first with this class's loader, then the long, matching
            // writeToParcel; a null asset fails the !! check.
            override fun createFromParcel(parcel: Parcel) = TrailerMedia(
                parcel.readParcelable<MediaAsset>(TrailerMedia::class.java.classLoader)!!,
                parcel.readLong()
            )

            override fun newArray(size: Int): Array<TrailerMedia?> {
                return arrayOfNulls(size)
            }
        }
    }
}
