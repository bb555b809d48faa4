package model

import app.dto.AssetResponse
import kotlinx.serialization.Serializable

/** The answer of the contentSimilarity and ConfiguredLane resources. */
@Serializable
data class JumpRecommendations(val items: List<AssetResponse> = emptyList())
