package app.mapper

import app.account.ConfigSource
import app.dto.AssetResponse
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType

class MediaAssetMapper(
    private val config: ConfigSource
) {

    /**
     * Read through the config on every access, so each image uses the current configuration value
     * rather than one captured at construction.
     */
    private val resizerUrl: kotlin.String
        get() = config.getApplicationConfiguration().imageResizerServiceUrl

    fun toDomain(response: AssetResponse): MediaAsset {
       // Lowercased first, so "Container" or "CONTAINER" also yields a Show; any other type,
       // including an empty one, becomes a Movie.
       return when(response.type.lowercase()){
            "container"->{
                Show(id = response.id,
                    title = response.title,
                    subtype = ShowSubType.getSubtype(response.subType),
                    images = getImages(response))
            }else ->{
               Movie(id = response.id,
                   title = response.title,
                   images = getImages(response))
           }
       }
    }

    /**
     * Returns up to three images in fixed order banner, poster, backdrop, skipping empty paths.
     * Base and path are joined with no separator, so base "R" and path "a.jpg" give the template
     * "R{transforms}/a.jpg" and the plain URL "Ra.jpg".
     */
    fun getImages(asset: AssetResponse):List<Image> = buildList {
        if(asset.bannerPath.isNotEmpty()){
            add(
                Image(
                    Image.Type.Banner,
                    1f,
                    resizerUrl + "{transforms}/" + asset.bannerPath,
                    resizerUrl + asset.bannerPath
                )
            )
        }

        if(asset.portraitPath.isNotEmpty()){
            add(
                Image(
                    Image.Type.Poster,
                    2f / 3f,
                    resizerUrl + "{transforms}/" + asset.portraitPath,
                    resizerUrl + asset.portraitPath
                )
            )
        }

        if(asset.landscapePath.isNotEmpty()){
            add(
                Image(
                    Image.Type.Backdrop,
                    16f / 9f,
                    resizerUrl + "{transforms}/" + asset.landscapePath,
                    resizerUrl + asset.landscapePath
                )
            )
        }
    }

}
