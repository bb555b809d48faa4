package tv.accedo.elevate.service.brightcove.model

/**
 * A video of the catalog, as BCOVVideoSerializer reads it: the name, descriptions and custom fields
 * are those of the configured language where the video has a variant for it. AssetMapper reads the
 * name as title and the custom fields as metadata.
 */
data class BCOVVideo(
    val id: String,
    val name: String,
    val description: String,
    val longDescription: String,
    val offlineEnabled: Boolean,
    val publishedAt: String,
    val updatedAt: String,
    val referenceId: String,
    val customFields: Map<String, String>,
    val duration: Long,
) {
    val title: String get() = name
    val metadata: Map<String, String> get() = customFields
}
