/*
 * Coil interceptor that turns image requests into concrete URLs before loading. An Asset picks a
 * backdrop or poster by the target's aspect ratio, an Image is resolved through its template, and
 * a String is used as it is. Each result becomes the request's data and its disk and memory cache
 * key, while any other data passes through unchanged.
 */
package app.imageloader

import app.util2.selectImage
import coil.intercept.Interceptor
import coil.memory.MemoryCache
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.size.Dimension
import coil.size.Size
import okhttp3.HttpUrl.Companion.toHttpUrl
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Image

object ImageUrlInterceptor : Interceptor {

    /**
     * Global switch read on every resolve; when true, the quality segment is added to each
     * templated URL.
     */
    var qualityEnabled = false

    /**
     * The cache keys are the final URL string, so requests that reach the same URL share cache
     * entries; toHttpUrl throws on a malformed URL.
     */
    fun withUrl(request: ImageRequest, url: String): ImageRequest {
        return request.newBuilder()
            .data(url.toHttpUrl())
            .diskCacheKey(url)
            .memoryCacheKey(MemoryCache.Key(url))
            .build()
    }

    fun resolveImageUrl(image: Image, size: Size): String {
        val qualitySuffix = if (qualityEnabled) "/q_20" else ""
        // An empty templateUrl or a non-pixel width falls back to the fixed url, ignoring size and quality.
        return if (image.templateUrl.isNotEmpty() && size.width is Dimension.Pixels) {
            val width = (size.width as Dimension.Pixels).px
            // For example, width 300 with quality on replaces {transforms} with w_300/q_20.
            image.templateUrl.replace("{transforms}", "w_$width$qualitySuffix")
        } else {
            image.url
        }
    }

    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
        var request = chain.request
        val loaderData = request.data
        val size = chain.size

        if (loaderData is Asset) {
            val images = loaderData.images
            val w: Int = if (size.width is Dimension.Pixels) {
                (size.width as Dimension.Pixels).px
            } else {
                0
            }
            val h: Int = if (size.height is Dimension.Pixels) {
                (size.height as Dimension.Pixels).px
            } else {
                0
            }
            // Float division, so an undefined height does not divide by zero
            val isWide = (w.toFloat() / h >= 1f)
            // A 1280x720 target gives 1.78 and picks a backdrop, while 300x450 gives 0.67 and
            // picks a poster. A zero height with nonzero width is infinite and counts as wide, and
            // both zero give NaN and pick a poster.
            val image = if (isWide) {
                images.selectImage(Image.Type.BackdropClean)
            } else {
                images.selectImage(Image.Type.PosterClean)
            }
            request = withUrl(request, resolveImageUrl(image, size))
        } else if (loaderData is Image) {
            request = withUrl(request, resolveImageUrl(loaderData, size))
        } else if (loaderData is String) {
            request = withUrl(request, loaderData)
        }
        return chain.proceed(request)
    }

}
