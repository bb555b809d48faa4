/*
 * Describes one artwork image by type, aspect ratio and URLs, and writes it to a Parcel by hand,
 * so writeToParcel and createFromParcel must keep the same field order.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Image(val type: Type = Type.Poster, val aspectRatio: Float = 0f, val templateUrl: String = "", val url: String = "") : Parcelable, java.io.Serializable {
    enum class Type {
        Poster,
        PosterClean,
        Backdrop,
        BackdropClean,
        Logo,
        Banner
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The enum is written as its constant name, so createFromParcel can rebuild it with
        // valueOf.
        out.writeString(type.name)
        out.writeFloat(aspectRatio)
        out.writeString(templateUrl)
        out.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {

            override fun createFromParcel(parcel: Parcel): Image {
                // valueOf throws IllegalArgumentException if the parcel holds a name that is not a
                // current Type constant, for example after one is renamed.
                val type = Type.valueOf(parcel.readString()!!)
                val aspectRatio = parcel.readFloat()
                val templateUrl = parcel.readString()!!
                val url = parcel.readString()!!
                return Image(type, aspectRatio, templateUrl, url)
            }

            override fun newArray(size: Int): Array<Image?> {
                return arrayOfNulls(size)
            }
        }
    }
}
