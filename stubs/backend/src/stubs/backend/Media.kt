/*
 * Stand-in for the video CDN that the catalog's sources point at: the file of each source of a
 * catalog video, under /catalog/media/{videoId}/{file}. A file's bytes are made from its path (the
 * same file always has the same bytes), FILE_SIZE of them; they are no playable video, which no
 * stand-in here decodes.
 */
package stubs.backend

class Media(private val catalog: Catalog) : Service {
    override fun handle(request: Request): Response? {
        if (request.method != "GET") return null
        val parts = request.path.trim('/').split('/')
        if (parts.size != 2 || catalog.video(parts[0]) == null) return null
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
