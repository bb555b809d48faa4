/*
 * Wraps a content repository search in a cold flow that, on every collection, calls searchAssets
 * with the asset id and language and emits that single Result, so each new collector triggers a
 * new request.
 */
package app.usecase

import app.data2.ContentRepository
import app.session.AssetRecommendationsContract
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import tv.accedo.elevate.domain.model.Asset
import ui.Page

/**
 * Use case for fetching similar/recommended assets for a given asset.
 */
class GetAssetRecommendations(
    private val contentRepository: ContentRepository
) : AssetRecommendationsContract {

    override fun observeAssetRecommendations(
        assetId: String,
        language: String
    ): Flow<Result<Page<Asset>>> =
        flow {
            emit(
                contentRepository.searchAssets(assetId, language)
            )
        }

}
