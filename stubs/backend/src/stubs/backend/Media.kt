/*
 * Stand-in for the video CDN that the catalog's sources point at: the file of each source of a
 * catalog video, under /catalog/media/{videoId}/{file}. A file in data/catalog/media (a DASH manifest
 * with its key id) is served as it is; any other file's bytes are made from its path (the same file
 * always has the same bytes), FILE_SIZE of them; they are no playable video, which no stand-in here
 * decodes.
 */
package stubs.backend

import java.io.File

class Media(private val catalog: Catalog, private val files: File) : Service {
    override fun handle(request: Request): Response? {
        if (request.method != "GET") return null
        val parts = request.path.trim('/').split('/')
        if (parts.size != 2 || catalog.video(parts[0]) == null) return null
        File(files, request.path).takeIf { it.isFile }?.let { return Response(200, it.readText(), mapOf("Content-Type" to "application/dash+xml")) }
        var seed = request.path.hashCode()
        val body = buildString(FILE_SIZE) {
            repeat(FILE_SIZE) {
                seed = seed * 1103515245 + 12345
                append('a' + ((seed ushr 16) and 15))
            }
        }
        return Response(200, body, mapOf("Content-Type" to "video/mp4"))
    }

    companion object {
        const val FILE_SIZE = 256 * 1024
    }
}
