package app.cast

import android.content.Context
import com.brightcove.player.model.Video
import org.json.JSONObject

/**
 * The custom data the cast receiver needs to play a video of the catalog itself: the catalog's
 * account and policy key, the video's id, and the sending app.
 */
class CastDataProvider(private val builder: Builder) {

    fun buildCustomData(video: Video?): JSONObject = JSONObject().apply {
        put("catalogParams", JSONObject().apply {
            put("accountId", builder.accountId)
            put("policyKey", builder.policyKey)
            put("type", "video")
            put("id", video?.id.orEmpty())
        })
        put("analyticsParams", JSONObject().apply {
            put("application", builder.packageName)
            builder.userId?.let { put("user", it) }
        })
    }

    class Builder(val context: Context) {
        var accountId: String = ""
        var policyKey: String = ""
        var packageName: String = context.packageName
        var userId: String? = null
    }
}
