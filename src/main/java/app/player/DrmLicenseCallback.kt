/*
 * Answers ExoPlayer DRM key and provisioning requests by forwarding them to a DrmClient and
 * returning its response bytes. Key requests pass the key id and token as extra parameters. An
 * IOException from either call is printed and turned into an empty array.
 */
package app.player

import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.MediaDrmCallback
import java.io.IOException
import java.util.UUID

internal class DrmLicenseCallback(
    private val owner: DrmClient,
    private val keyId: String,
    private val token: String,
) : MediaDrmCallback {

    override fun executeKeyRequest(
        uuid: UUID,
        request: ExoMediaDrm.KeyRequest,
    ): ByteArray {
        val drmParams =
            hashMapOf(
                "kid" to keyId,
                "token" to token,
            )

        return try {
            owner.requestKey(request.data, drmParams)
        } catch (e: IOException) {
            e.printStackTrace()
            ByteArray(0)
        }
    }

    override fun executeProvisionRequest(
        uuid: UUID,
        request: ExoMediaDrm.ProvisionRequest,
    ): ByteArray =
        try {
            // Appends with '&', so defaultUrl must already hold a query string.
            val url: String = request.defaultUrl + "&signedRequest=" + String(request.data, Charsets.UTF_8)
            owner.requestProvision(url)
        } catch (e: IOException) {
            e.printStackTrace()
            ByteArray(0)
        }
}
