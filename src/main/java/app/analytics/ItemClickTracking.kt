package app.analytics

import tv.accedo.elevate.domain.model.Asset

/** Tracks a click on [asset] inside the component titled by this string ("action.click.item"). */
infix fun String.hashTagWith(asset: Asset) = Analytics3.get().track(ItemClickAction(this, asset.id, asset.title))
