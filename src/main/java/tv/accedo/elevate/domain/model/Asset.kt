/*
 * Declares the read-only fields shared by every asset kind, which must be parcelable and
 * Java-serializable; the kotlinx annotation serializes the sealed hierarchy polymorphically.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcelable
import java.io.Serializable

@kotlinx.serialization.Serializable
sealed interface Asset : Parcelable, Serializable {

    val id: String
    val title: String
    val description: String
    val images: List<Image>
    val cuePoints: List<CuePoint>
    val isPremiumContent: Boolean
    val isStarzplayContent: Boolean
    val isOsnContent: Boolean
    val isFavorite: Boolean
}
