package tv.accedo.elevate.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Empty-string defaults let a rating deserialize when scheme or rating is absent.
 */
@Parcelize
@Serializable
data class ParentalRating(
    val scheme: String = "",
    val rating: String = ""
) : Parcelable, java.io.Serializable
