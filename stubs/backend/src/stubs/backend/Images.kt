/*
 * Stand-in for the image resizer that the CMS configuration's imageResizerServiceUrl names: a picture
 * under /catalog/images/{transforms}/{path} or /catalog/images/{path}, where the transforms (w_411,
 * q_20) are leading segments of a letter, "_" and a value. A path that the stand-in's data name (a
 * catalog video's image field, a middleware asset's path, a CMS entry's image URL) is answered with a
 * small PNG of one solid colour, a different colour for each path; any other path is 404. The picture
 * is not resized: the app's image loader scales it.
 */
package stubs.backend

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.Json

class Images(backend: Backend) : Service {
    /** The image paths that the data name, sorted, so that each keeps its colour from start to start. */
    private val paths: List<String> = backend.dataDir.walk().filter { it.extension == "json" }
        .flatMap { strings(Json.parseToJsonElement(it.readText())) }
        .map { it.substringAfter("/catalog/images/") }
        .filter { it.matches(Regex("[^ :]+\\.(jpg|png)")) }
        .distinct().sorted().toList()

    override fun handle(request: Request): Response? {
        if (request.method != "GET") return null
        val path = request.path.trim('/').replace(Regex("^([a-z]_[^/]*/)*"), "")
        val index = paths.indexOf(path).takeIf { it >= 0 } ?: return null
        return Response(200, headers = mapOf("Content-Type" to "image/png"), bytes = picture(Color.HSBtoRGB(index * 0.618f % 1f, 0.6f, 0.85f)))
    }

    private fun picture(rgb: Int): ByteArray {
        val image = BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until SIZE) for (y in 0 until SIZE) image.setRGB(x, y, rgb)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun strings(element: JsonElement): Sequence<String> = when (element) {
        is JsonObject -> element.values.asSequence().flatMap(::strings)
        is JsonArray -> element.asSequence().flatMap(::strings)
        is JsonPrimitive -> if (element.isString) sequenceOf(element.content) else emptySequence()
    }

    companion object {
        const val SIZE = 16
    }
}
