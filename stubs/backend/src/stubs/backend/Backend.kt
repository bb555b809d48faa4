/*
 * Stand-in for the app's backend servers, which can't be had here: the CMS (session, configuration,
 * status, pages), the middleware (SMS code, device id, sessions, subscriptions, vouchers, favourites,
 * playheads, content tokens), the video catalog with its media and images, and the search and
 * recommendation service. One small local HTTP server; its data are the JSON files in
 * stubs/backend/data. Each service registers its routes under its own path prefix and does the real
 * work from its input: no canned answer per request, and no check of the request signature.
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/** The port that the app's backend_base_url setting names. */
const val DEFAULT_PORT = 8787

class Request(val method: String, val path: String, val query: Map<String, String>, val headers: Map<String, String>, val body: String) {
    val json: JsonElement get() = Json.parseToJsonElement(body)
}

class Response(val status: Int, val body: String = "", val headers: Map<String, String> = emptyMap(), val bytes: ByteArray = body.toByteArray()) {
    companion object {
        fun json(element: JsonElement, status: Int = 200) = Response(status, element.toString(), mapOf("Content-Type" to "application/json"))
    }
}

/** A service answers the requests under its prefix; null means "no such route" (404). */
fun interface Service {
    fun handle(request: Request): Response?
}

/** The data folder, found from the project's root or from the app module, where the tests run. */
private val defaultDataDir = listOf("stubs/backend/data", "../stubs/backend/data").map(::File).firstOrNull(File::isDirectory) ?: File("stubs/backend/data")

class Backend(val dataDir: File = defaultDataDir, port: Int = DEFAULT_PORT) {
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val services = mutableListOf<Pair<String, Service>>()

    val url: String get() = "http://localhost:${server.address.port}"

    /** Reads a data file of the stand-in, e.g. data("cms/pages.json"). */
    fun data(name: String): JsonElement = Json.parseToJsonElement(File(dataDir, name).readText())

    fun register(prefix: String, service: Service) = apply { services += prefix.trimEnd('/') to service }

    fun start() = apply {
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val path = uri.rawPath
        val request = { rest: String ->
            Request(
                exchange.requestMethod, rest,
                uri.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                    it.substringBefore('=').decode() to it.substringAfter('=', "").decode()
                },
                exchange.requestHeaders.mapValues { it.value.first() }.mapKeys { it.key.lowercase() },
                exchange.requestBody.readBytes().decodeToString(),
            )
        }
        val response = services.firstNotNullOfOrNull { (prefix, service) ->
            if (path == prefix || path.startsWith("$prefix/")) service.handle(request(path.removePrefix(prefix).ifEmpty { "/" })) else null
        } ?: Response(404, "no route for ${exchange.requestMethod} $path")
        val bytes = response.bytes
        response.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        exchange.sendResponseHeaders(response.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun String.decode() = URLDecoder.decode(this, Charsets.UTF_8)
}

/** Starts the stand-in on its default port, or on the port given, until the process ends. */
fun main(args: Array<String>) {
    val backend = Backend(port = args.firstOrNull()?.toInt() ?: DEFAULT_PORT).withAllServices().start()
    println("backend stand-in listening on ${backend.url}")
}
