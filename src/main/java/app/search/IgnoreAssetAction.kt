/*
 * Singleton asset callback that accepts an asset and does nothing.
 */
package app.search

import tv.accedo.elevate.domain.model.Asset

object IgnoreAssetAction : (Asset) -> Unit {
    override fun invoke(asset: Asset) = Unit
}
