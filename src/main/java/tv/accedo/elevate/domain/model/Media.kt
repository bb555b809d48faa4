/*
 * Sealed parcelable base for playable items, which by default has no next or previous item.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcelable

sealed class Media : Parcelable {
    abstract val watchedPosition: Long
    abstract val asset: MediaAsset

    open fun hasNext(): Boolean = false
    open fun next(): Media? = null
    open fun previous(): Media? = null
}
