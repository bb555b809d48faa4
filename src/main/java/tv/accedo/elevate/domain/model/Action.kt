/*
 * Defines a closed set of user actions; singletons carry no data, while the others carry the asset
 * they act on.
 */
package tv.accedo.elevate.domain.model

sealed interface Action {
    object Subscribe : Action
    object Login : Action
    data class Download(val asset: MediaAsset) : Action
    data class Share(val asset: MediaAsset) : Action
    /**
     * The asset may be null, and playback defaults to disabled.
     */
    data class Play(val asset: MediaAsset?, val isEnabled: Boolean = false) : Action
    data class PlayTrailer(val asset: MediaAsset?, val isEnabled: Boolean = false) : Action
    data class Favorite(val asset: MediaAsset?, val isFavorite: Boolean) : Action
    object OsnContentPlay : Action
}
