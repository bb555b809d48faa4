package model

import app.dto.AssetResponse
import kotlinx.serialization.Serializable

/** The answer of the search resource. */
@Serializable
data class JumpSearchResults(val items: List<AssetResponse> = emptyList())
