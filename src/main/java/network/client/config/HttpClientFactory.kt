package network.client.config

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import java.security.MessageDigest
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

/**
 * Builds the Ktor clients of the backend services and signs the middleware's requests.
 */
object HttpClientFactory {

    /**
     * A client whose relative requests start at [baseUrl] and carry [customHeaders]. JSON bodies are
     * read leniently, with the contextual serializers of [serializersModule]. A status of 300 or
     * more throws a ResponseException. The CIO engine sends the JSON body that the search service
     * takes with a GET, which OkHttp drops.
     */
    fun createClient(
        baseUrl: String,
        customHeaders: Map<String, String>,
        serializersModule: SerializersModule?,
    ): HttpClient = HttpClient(CIO) {
        expectSuccess = true
        install(ContentNegotiation) {
            json(Json {
                ignoreUnknownKeys = true
                isLenient = true
                coerceInputValues = true
                this.serializersModule = serializersModule ?: EmptySerializersModule()
            })
        }
        defaultRequest {
            url(baseUrl)
            customHeaders.forEach { (name, value) -> headers.append(name, value) }
        }
    }

    /**
     * The X-1001-Signature of a request: the SHA-256, in hex, of its method, path, timestamp, JSON
     * payload and session id.
     */
    fun computeSignature(
        method: String,
        path: String,
        timestamp: String,
        payload: JsonObject?,
        sessionId: String,
    ): String = MessageDigest.getInstance("SHA-256")
        .digest(listOf(method, path, timestamp, payload?.toString().orEmpty(), sessionId).joinToString("\n").toByteArray())
        .joinToString("") { "%02x".format(it) }
}
