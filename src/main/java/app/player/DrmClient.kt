package app.player

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Talks to the DRM licence server: a key request posts the device's request to the licence URL with
 * the key id and token as query parameters, a provisioning request posts to the given URL; both
 * return the server's answer. A refused request throws IOException.
 */
class DrmClient(private val licenseUrl: String) {

    fun requestKey(data: ByteArray, params: Map<String, String>): ByteArray {
        val query = params.entries.joinToString("&") { (key, value) -> "$key=" + java.net.URLEncoder.encode(value, "UTF-8") }
        val separator = if (licenseUrl.contains('?')) "&" else "?"
        return post(licenseUrl + separator + query, data)
    }

    fun requestProvision(url: String): ByteArray = post(url, ByteArray(0))

    private fun post(url: String, body: ByteArray): ByteArray {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/octet-stream")
            connection.outputStream.use { it.write(body) }
            if (connection.responseCode !in 200..299) throw IOException("Licence request refused: ${connection.responseCode}")
            return connection.inputStream.use { it.readBytes() }
        } finally {
            connection.disconnect()
        }
    }
}
