/*
 * Pairs a Cast asset with a watched position, parcelled by hand as the asset's fields followed by
 * the position.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable

data class CastMedia(
    override val asset: Cast,
    override val watchedPosition: Long = 0
) : Media() {

    class Creator : Parcelable.Creator<CastMedia> {
        /**
         * Reads in the same order that writeToParcel writes, so changing one without the other
         * breaks unparcelling.
         */
        override fun createFromParcel(parcel: Parcel): CastMedia {
            return CastMedia(
                Cast.CREATOR.createFromParcel(parcel),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<CastMedia?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as the static field that Android looks up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CastMedia> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        asset.writeToParcel(dest, flags)
        dest.writeLong(watchedPosition)
    }
}
