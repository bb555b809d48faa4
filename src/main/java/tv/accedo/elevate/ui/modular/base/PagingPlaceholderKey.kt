/*
 * A placeholder key carrying one Int index that can be stored in a Parcel: writeToParcel writes
 * the index and CREATOR reads it back in the same order.
 */
package tv.accedo.elevate.ui.modular.base

import android.annotation.SuppressLint
import android.os.Parcelable

/**
 * Parcelable key of a paging placeholder item at the given index.
 */
@SuppressLint("BanParcelableUsage")
data class PagingPlaceholderKey(val index: Int) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeInt(index)
    }
    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android's Parcel
     * reading looks for.
     */
    companion object CREATOR : android.os.Parcelable.Creator<PagingPlaceholderKey> {
        override fun createFromParcel(parcel: android.os.Parcel): PagingPlaceholderKey {
            return PagingPlaceholderKey(parcel.readInt())
        }

        override fun newArray(size: Int): Array<PagingPlaceholderKey?> {
            return arrayOfNulls(size)
        }
    }
}
