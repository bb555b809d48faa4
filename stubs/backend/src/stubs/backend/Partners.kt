/*
 * Stand-in for the partner routes of the middleware (served under its base URL): the ISP's
 * automatic login and its user (SuperCell), the ISP plan's eligibility and activation, the OSN
 * activation and the STARZPLAY content token. The ISP's lines are in data/middleware/partners.json.
 *
 * The ISP knows the line a request comes over; here that line is the number last signed in by SMS
 * code on this server. GET /auth/autoLogin answers a partner token only for a line of the ISP, and
 * GET /user with that token answers the line's user. POST /svod/supercell/eligibility?msisdn=<user
 * name> answers the line's status (CLAIMED once its plan is activated). POST /svod/supercell/isp
 * (form externalToken=<user name>) activates the ISP plan for a signed-in user whose line is
 * ELIGIBLE. POST /svod/aggregation/osn activates OSN and POST /svod/aggregation/sp answers a
 * STARZPLAY content token, both only for a user with an active subscription. Others are refused.
 */
package stubs.backend

import java.net.URLDecoder
import java.util.UUID
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

/** The partner routes; [middleware] answers who the user is, whether they are subscribed, and adds subscriptions. */
class Partners(backend: Backend, private val middleware: Middleware) {

    private class Line(val msisdn: String, val status: String, val redirectionUrl: String, val user: JsonObject) {
        val username: String get() = user["username"]?.jsonPrimitive?.contentOrNull.orEmpty()
        var claimed = false
    }

    private val supercell = backend.data("middleware/partners.json").jsonObject["supercell"]!!.jsonObject
    private val ispPlan = supercell["ispPlan"]!!.jsonObject
    private val lines: List<Line> = supercell["lines"]!!.jsonArray.map {
        val line = it.jsonObject
        Line(
            line["msisdn"]!!.jsonPrimitive.content, line["status"]!!.jsonPrimitive.content,
            line["redirectionUrl"]?.jsonPrimitive?.contentOrNull.orEmpty(), line["user"]!!.jsonObject,
        )
    }
    private val partnerTokens = mutableMapOf<String, Line>()

    fun handle(request: Request): Response? = when {
        request.path == "/auth/autoLogin" && request.method == "GET" -> autoLogin()
        request.path == "/user" && request.method == "GET" -> user(request)
        request.path == "/svod/supercell/eligibility" && request.method == "POST" -> middleware.withUser(request) { eligibility(request) }
        request.path == "/svod/supercell/isp" && request.method == "POST" -> middleware.withUser(request) { activateIsp(it, request) }
        request.path == "/svod/aggregation/osn" && request.method == "POST" -> middleware.withUser(request) { activateOsn(it) }
        request.path == "/svod/aggregation/sp" && request.method == "POST" -> middleware.withUser(request) { contentToken(it, request) }
        else -> null
    }

    private fun autoLogin(): Response {
        val line = lines.firstOrNull { it.msisdn == middleware.lastSignedInNumber }
            ?: return refused(401, "NOT_A_PARTNER_LINE")
        val token = "sc-" + UUID.randomUUID()
        partnerTokens[token] = line
        return Response.json(buildJsonObject { put("status", "success"); put("token", token) })
    }

    private fun user(request: Request): Response {
        val line = partnerTokens[request.headers["authorization"].orEmpty().removePrefix("Bearer ")]
            ?: return refused(401, "UNKNOWN_TOKEN")
        return Response.json(buildJsonObject {
            put("data", line.user)
            put("permissions", buildJsonArray { })
            put("status", 200)
        })
    }

    private fun eligibility(request: Request): Response {
        val line = lines.firstOrNull { it.username == request.query["msisdn"] } ?: return refused(404, "UNKNOWN_USER")
        return Response.json(buildJsonObject {
            put("status", if (line.claimed) "CLAIMED" else line.status)
            if (line.redirectionUrl.isNotEmpty()) put("redirectionUrl", line.redirectionUrl)
        })
    }

    private fun activateIsp(userId: String, request: Request): Response {
        val username = request.body.split('&').associate {
            URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8)
        }["externalToken"]
        val line = lines.firstOrNull { it.username == username }
        if (line == null || line.status != "ELIGIBLE" || line.claimed) return refused(403, "NOT_ELIGIBLE")
        line.claimed = true
        middleware.addSubscription(userId, ispPlan["productCode"]!!.jsonPrimitive.content, ispPlan["days"]!!.jsonPrimitive.longOrNull ?: 30, "supercell")
        return Response.json(buildJsonObject { put("status", "success") })
    }

    private fun activateOsn(userId: String): Response =
        if (!middleware.isSubscribed(userId)) refused(403, "NOT_SUBSCRIBED")
        else Response.json(buildJsonObject { put("status", "success") })

    private fun contentToken(userId: String, request: Request): Response {
        if (!middleware.isSubscribed(userId)) return refused(403, "NOT_SUBSCRIBED")
        val pid = request.query["sessionId"].orEmpty()
        return Response.json(buildJsonObject { put("status", "success"); put("token", "sp-$pid-" + UUID.randomUUID()) })
    }

    private fun refused(status: Int, code: String) = Response.json(buildJsonObject { put("status", "failed"); put("code", code) }, status)
}
