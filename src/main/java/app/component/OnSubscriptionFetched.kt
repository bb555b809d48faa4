/*
 * UI event carrying a media item and a subscription-active flag.
 */
package app.component

import tv.accedo.elevate.domain.model.Media

data class OnSubscriptionFetched(
    val media:Media,
    val isSubscriptionActive:Boolean
) : UiEvent
