/*
 * Stand-in for the middleware server (and the favourites and playheads services, which the app
 * reaches under the same base URL): SMS sign-in, device ids (muid) and sessions, subscriptions and
 * vouchers, safe mode, favourites and playheads. State lives in memory for the life of the server;
 * the known vouchers and the assets a favourite can name are the files in data/middleware.
 *
 * The SMS code: POST /ac/sms/send makes a six-digit code for the number, prints
 * "middleware: SMS code for <number> is <code>" on standard output, and GET /ac/sms/last?number=
 * answers {"number","code"} with the last code sent to that number. POST /ac/sms/verify accepts that
 * code once (within five minutes, five tries) and answers a custom token that signs the user in.
 *
 * The user of a request is read from its bearer token, the ID token of the sign-in stand-in (an
 * unsigned JWT whose user_id names the user). No request signature is checked. A store purchase
 * can't be verified with any store here, so it is refused as unpaid. The partner (ISP, OSN, STARZPLAY)
 * routes are served by Partners.
 */
package stubs.backend

import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

class Middleware(private val backend: Backend) : Service {

    private class SmsCode(val code: String, val expiresAt: Instant, var triesLeft: Int = MAX_TRIES)
    private class Voucher(val code: String, val productCode: String, val days: Long, var usedBy: String? = null)
    private class Device(val muid: String, var userId: String? = null, val sessions: MutableMap<String, JsonObject> = mutableMapOf())

    private val lock = Any()
    private val codes = mutableMapOf<String, SmsCode>()
    private val lastCodes = ConcurrentHashMap<String, String>()
    private val usersByNumber = mutableMapOf<String, String>()
    private val devices = mutableMapOf<String, Device>()
    private val subscriptions = mutableMapOf<String, MutableList<JsonObject>>()
    private val voucherTriesLeft = mutableMapOf<String, Int>()
    private val safeMode = mutableMapOf<String, String>()
    private val favorites = mutableMapOf<String, LinkedHashMap<String, JsonObject>>()
    private val playheads = mutableMapOf<String, LinkedHashMap<String, JsonObject>>()
    private val partners by lazy { Partners(backend, this) }

    /** The number last signed in by SMS code: the line the partner ISP sees requests come over. */
    var lastSignedInNumber: String? = null
        private set

    private val vouchers: Map<String, Voucher> by lazy {
        backend.data("middleware/vouchers.json").jsonArray.associate {
            val voucher = it.jsonObject
            val code = voucher.string("code")
            code to Voucher(code, voucher.string("productCode"), voucher["days"]!!.jsonPrimitive.longOrNull ?: 30)
        }
    }

    private val assets: Map<String, JsonObject> by lazy {
        backend.data("middleware/assets.json").jsonArray.associate { it.jsonObject.string("id") to it.jsonObject }
    }

    override fun handle(request: Request): Response? = synchronized(lock) {
        val segments = request.path.trim('/').split('/')
        when {
            request.path == "/ac/sms/send" && request.method == "POST" -> sendCode(request)
            request.path == "/ac/sms/verify" && request.method == "POST" -> verifyCode(request)
            request.path == "/ac/sms/last" && request.method == "GET" -> lastCode(request)
            request.path == "/muid/accounts/users" -> users(request)
            request.path == "/muid/accounts/sessions" -> sessions(request)
            request.path == "/svod/subscription" && request.method == "GET" -> withUser(request) { activeSubscriptions(it) }
            request.path == "/svod/voucher/activate" && request.method == "POST" -> withUser(request) { activateVoucher(it, request) }
            request.path == "/svod/supercell/subscription" && request.method == "POST" ->
                withUser(request) { Response.json(buildJsonObject { put("status", "UNPAID") }, 402) }
            request.path == "/profile/users/settings/safeMode" -> withUser(request) { safeMode(it, request) }
            segments.take(2) == listOf("favorites", "accounts") && segments.getOrNull(3) == "favorites" -> favorites(request, segments)
            request.path.startsWith("/brightcove/xdr/playheads") -> withUser(request) { playheads(it, request, segments) }
            else -> partners.handle(request)
        }
    }

    private fun sendCode(request: Request): Response {
        val number = request.json.jsonObject["number"]?.jsonPrimitive?.contentOrNull.orEmpty()
        if (!number.matches(Regex("\\+\\d{8,15}"))) return error(400, "INVALID_NUMBER", "Not a phone number: $number")
        val code = Random.nextInt(0, 1_000_000).toString().padStart(6, '0')
        val expiresAt = Instant.now().plusSeconds(CODE_LIFETIME_SECONDS)
        codes[number] = SmsCode(code, expiresAt)
        lastCodes[number] = code
        println("middleware: SMS code for $number is $code")
        return Response.json(buildJsonObject {
            put("id", UUID.randomUUID().toString())
            put("status", "pending")
            put("sentTo", number)
            put("channel", "sms")
            put("expiresAt", expiresAt.toString())
            put("retryAfter", 30)
            put("success", true)
            put("lookup", buildJsonObject { put("value", JsonNull) })
            put("attempts", buildJsonArray {
                add(buildJsonObject { put("channel", "sms"); put("attemptedAt", Instant.now().toString()); put("status", "sent") })
            })
            put("maskedPhone", number.take(4) + "*".repeat(number.length - 6) + number.takeLast(2))
        })
    }

    private fun verifyCode(request: Request): Response {
        val body = request.json.jsonObject
        val number = body["number"]?.jsonPrimitive?.contentOrNull.orEmpty()
        val given = body["code"]?.jsonPrimitive?.contentOrNull.orEmpty()
        val pending = codes[number] ?: return error(401, "NO_CODE", "No code was sent to $number")
        if (Instant.now().isAfter(pending.expiresAt)) {
            codes.remove(number)
            return error(401, "CODE_EXPIRED", "The code has expired")
        }
        if (pending.code != given) {
            pending.triesLeft--
            if (pending.triesLeft <= 0) codes.remove(number)
            return error(401, "INVALID_CODE", "Wrong code")
        }
        codes.remove(number)
        lastSignedInNumber = number
        val userId = usersByNumber.getOrPut(number) { "user-" + UUID.randomUUID() }
        val claims = buildJsonObject {
            put("uid", userId)
            put("claims", buildJsonObject { put("phone_number", number) })
            put("iat", Instant.now().epochSecond)
        }
        return Response.json(buildJsonObject { put("accessToken", jwt(claims)) })
    }

    private fun lastCode(request: Request): Response {
        val number = request.query["number"].orEmpty()
        val code = lastCodes[number] ?: return error(404, "NO_CODE", "No code was sent to $number")
        return Response.json(buildJsonObject { put("number", number); put("code", code) })
    }

    private fun users(request: Request): Response? = when (request.method) {
        "POST" -> {
            val device = Device(UUID.randomUUID().toString())
            devices[device.muid] = device
            Response.json(buildJsonObject { put("muid", device.muid) })
        }
        "PATCH" -> withUser(request) { userId ->
            val body = request.json.jsonObject
            val device = devices[body.string("muid")] ?: return@withUser error(404, "UNKNOWN_MUID", "No such muid")
            if (body["firebaseUid"]?.jsonPrimitive?.contentOrNull != userId) return@withUser error(403, "FORBIDDEN", "Not this user")
            device.userId = userId
            Response.json(buildJsonObject { put("muid", device.muid) })
        }
        "DELETE" -> {
            val muid = request.json.jsonObject.string("muid")
            if (devices.remove(muid) == null) error(404, "UNKNOWN_MUID", "No such muid") else Response(204)
        }
        else -> null
    }

    private fun sessions(request: Request): Response? {
        if (request.method != "POST" && request.method != "PUT") return null
        val body = request.json.jsonObject
        val device = devices[body.string("muid")] ?: return error(404, "UNKNOWN_MUID", "No such muid")
        val info = body["sessionInfo"] as? JsonObject ?: JsonObject(emptyMap())
        val sessionId = if (request.method == "POST") {
            UUID.randomUUID().toString()
        } else {
            body.string("sessionId").takeIf { it in device.sessions } ?: return error(404, "UNKNOWN_SESSION", "No such session")
        }
        device.sessions[sessionId] = info
        return Response.json(buildJsonObject { put("muid", device.muid); put("sessionId", sessionId) })
    }

    private fun activeSubscriptions(userId: String): Response =
        Response.json(buildJsonObject { put("subscriptions", JsonArray(active(userId))) })

    private fun active(userId: String): List<JsonObject> {
        val now = ZonedDateTime.now()
        return subscriptions[userId].orEmpty().filter { ZonedDateTime.parse(it.string("endDate")).isAfter(now) }
    }

    fun isSubscribed(userId: String) = active(userId).isNotEmpty()

    private fun activateVoucher(userId: String, request: Request): Response {
        val triesLeft = voucherTriesLeft.getOrPut(userId) { MAX_TRIES }
        if (triesLeft <= 0) return voucherRefused("TOO_MANY_ATTEMPTS", 0)
        val voucher = vouchers[request.json.jsonObject["voucherCode"]?.jsonPrimitive?.contentOrNull.orEmpty()]
        if (voucher == null || voucher.usedBy != null) {
            voucherTriesLeft[userId] = triesLeft - 1
            return voucherRefused(if (triesLeft - 1 <= 0) "TOO_MANY_ATTEMPTS" else "INVALID_VOUCHER_CODE", triesLeft - 1)
        }
        voucher.usedBy = userId
        voucherTriesLeft[userId] = MAX_TRIES
        addSubscription(userId, voucher.productCode, voucher.days, "voucher")
        return Response.json(buildJsonObject { put("success", true) })
    }

    /** A subscription from now for [days]; its dates are zoned date-times, as the app parses them. */
    fun addSubscription(userId: String, productCode: String, days: Long, source: String) {
        val start = ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS)
        subscriptions.getOrPut(userId) { mutableListOf() } += buildJsonObject {
            put("code", productCode)
            put("startDate", start.toString())
            put("endDate", start.plusDays(days).toString())
            put("source", source)
        }
    }

    private fun voucherRefused(code: String, attemptsLeft: Int) = Response.json(buildJsonObject {
        put("success", false)
        put("code", code)
        put("errorData", buildJsonObject {
            put("attempts", attemptsLeft.toString())
            if (attemptsLeft <= 0) put("remainingTime", "0")
        })
    }, 400)

    private fun safeMode(userId: String, request: Request): Response? = when (request.method) {
        "GET" -> Response.json(buildJsonObject { put("safeMode", safeMode[userId] ?: "OFF") })
        "POST" -> {
            val value = request.json.jsonObject["safeMode"]?.jsonPrimitive?.contentOrNull
            if (value != "ON" && value != "OFF") error(400, "INVALID_VALUE", "safeMode is ON or OFF")
            else {
                safeMode[userId] = value
                Response(204)
            }
        }
        else -> null
    }

    /** /favorites/accounts/{account}/favorites[/{id}]: only the account's own user may use it. */
    private fun favorites(request: Request, segments: List<String>): Response? = withUser(request) { userId ->
        if (segments[2] != userId) return@withUser error(403, "FORBIDDEN", "Not this user's favourites")
        val list = favorites.getOrPut(userId) { LinkedHashMap() }
        val id = segments.getOrNull(4)
        when {
            id == null && request.method == "GET" -> Response.json(JsonArray(list.values.toList()))
            id == null && request.method == "DELETE" -> {
                list.clear()
                Response(204)
            }
            id != null && request.method == "PUT" -> {
                list[id] = assets[id] ?: buildJsonObject { put("id", id) }
                Response.json(buildJsonObject { put("success", true); put("id", id) })
            }
            id != null && request.method == "DELETE" -> {
                if (list.remove(id) == null) error(404, "NOT_A_FAVORITE", "$id is not a favourite")
                else Response.json(buildJsonObject { put("success", true); put("id", id) })
            }
            else -> null
        }
    }

    /** GET ?muid= lists the device's playheads; PUT /{videoId}?muid= stores one ({position, …}). */
    private fun playheads(userId: String, request: Request, segments: List<String>): Response? {
        val device = devices[request.query["muid"].orEmpty()]
        if (device == null || device.userId != userId) return error(404, "UNKNOWN_MUID", "No such muid for this user")
        val list = playheads.getOrPut(device.muid) { LinkedHashMap() }
        val videoId = segments.getOrNull(3)
        return when {
            videoId == null && request.method == "GET" -> Response.json(JsonArray(list.values.toList()))
            videoId != null && request.method == "PUT" -> {
                list[videoId] = JsonObject(request.json.jsonObject + ("id" to JsonPrimitive(videoId)))
                Response(204)
            }
            else -> null
        }
    }

    fun withUser(request: Request, block: (String) -> Response?): Response? {
        val userId = runCatching {
            val token = request.headers["authorization"].orEmpty().removePrefix("Bearer ")
            val payload = Base64.getUrlDecoder().decode(token.split('.')[1]).decodeToString()
            kotlinx.serialization.json.Json.parseToJsonElement(payload).jsonObject.string("user_id")
        }.getOrNull()
        return if (userId.isNullOrEmpty()) error(401, "UNAUTHORIZED", "No signed-in user") else block(userId)
    }

    private fun error(status: Int, code: String, message: String) =
        Response.json(buildJsonObject { put("success", false); put("code", code); put("message", message) }, status)

    /**
     * Unlike a Firebase custom token, which is signed with RS256 by a service account key and
     * carries iss, sub, aud and exp claims, this token has alg none, an empty signature and only
     * the uid, claims and iat that verifyCode puts in it.
     */
    private fun jwt(claims: JsonObject): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val header = buildJsonObject { put("alg", "none"); put("typ", "JWT") }
        return encoder.encodeToString(header.toString().toByteArray()) + "." +
            encoder.encodeToString(claims.toString().toByteArray()) + "."
    }

    private fun JsonObject.string(key: String): String = (this[key] as? JsonPrimitive)?.contentOrNull.orEmpty()

    private companion object {
        const val MAX_TRIES = 5
        const val CODE_LIFETIME_SECONDS = 300L
    }
}
