package app.session

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Asset
import ui.Page

/** The assets similar to a given asset. */
interface AssetRecommendationsContract {
    fun observeAssetRecommendations(assetId: String, language: String): Flow<Result<Page<Asset>>>
}
