/*
 * Implements SubscriptionApi on one Ktor client. Each method opens a GET, POST, PUT, PATCH or
 * DELETE request and fills it through createMiddlewareRequest, which sets the path and the signed
 * middleware headers; most methods then decode the reply into their result type. The muid is
 * shared state held in the preferences repository: getMuid returns the stored value or asks the
 * server to create one, and several request bodies call getMuid while they are being built.
 * clientId is read once and is sent and signed with every request that takes the default branch.
 */
package account.favorites

import app.account.ContentRepository
import app.datasource.UserAppPreferencesDataSourceImpl
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import io.ktor.http.appendPathSegments
import io.ktor.http.formUrlEncode
import io.ktor.http.isSuccess
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import model.AccountApiCredentials
import model.BookmarkApiModel
import model.SendSmsResponseDto
import network.client.config.HttpClientFactory
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.common.ApiMethods
import tv.accedo.elevate.domain.model.muid.MuidResponse
import tv.accedo.elevate.domain.model.muid.SessionInfo
import tv.accedo.elevate.domain.model.muid.SessionResponse
import tv.accedo.elevate.domain.model.safeMode.SafeModeResponse
import tv.accedo.elevate.domain.model.subscription.ActivateSubscriptionRequest
import tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.AuthTokenResponse
import tv.accedo.elevate.domain.model.subscription.OsnActivationResponse
import tv.accedo.elevate.domain.model.subscription.StarzplayContentTokenResponse
import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.SuperCellStateResponse
import tv.accedo.elevate.domain.model.subscription.SuperCellUserResponse

class MiddlewareApiImpl(
    baseUrl: String,
    clientIdProvider: () -> String,
    private val userAppPreferencesDataSource: ContentRepository,
) : SubscriptionApi {

    /**
     * Each instance has one client, built from the base URL and the default headers. Every request
     * below goes through it, and paths from createMiddlewareRequest are appended to that base URL.
     */
    private val httpClient: HttpClient = HttpClientFactory.createClient(
        baseUrl,
        mapOf(
            HttpHeaders.ContentType to "application/json",
            "User-Agent" to "",
        ),
        null
    )

    /**
     * Evaluated once, when the instance is constructed, so later changes in what the provider
     * returns are not seen. It fills the authorization and session headers and is one of the
     * signature's inputs.
     */
    val clientId: String = clientIdProvider()

    override suspend fun getMuid(): MuidResponse {
        // The repository must be a UserAppPreferencesDataSourceImpl; any other ContentRepository
        // makes this cast throw ClassCastException.
        val muidFromPreferences = (userAppPreferencesDataSource as UserAppPreferencesDataSourceImpl).getMuid()
        // A stored muid is returned with no network call. Only an empty one leads to the
        // CREATE_MUID request below.
        return if (muidFromPreferences.isNotEmpty()) {
            MuidResponse(muidFromPreferences)
        } else {
            val timestamp = Date().time.toString()
            // CREATE_MUID takes its own branch in createMiddlewareRequest and is sent with no
            // token.
            httpClient.post {
                createMiddlewareRequest(ApiMethods.CREATE_MUID, timestamp, "")
            }.body()
        }
    }

    override suspend fun createSession(sessionInfo: SessionInfo, token: String): SessionResponse {
        // An empty session id creates a new session; any other value updates the existing one.
        val isNewSession: Boolean = sessionInfo.sessionUuid?.isEmpty() ?: true
        // A null sessionUuid falls to true through the elvis, so it is handled like an empty one
        // and posts a new session.
        return if (isNewSession) {
            httpClient.post {
                createHeadersAndBody(sessionInfo, token, ApiMethods.POST)
            }.body()
        } else {
            httpClient.put {
                createHeadersAndBody(sessionInfo, token, ApiMethods.PUT)
            }.body()
        }
    }


    /**
     * Links the muid to a signed-in user. The JSON body carries the muid, the user's id and phone
     * number, and the social login details.
     */
    override suspend fun getMuidForCredentials(userCredentials: UserCredentials, token: String): MuidResponse =
        httpClient.patch {
            // The verb is set before the request is signed; patch sets it only after this block.
            method = HttpMethod.Patch
            val timestamp = Date().time.toString()
            val body = buildJsonObject {
                // getMuid may make its own CREATE_MUID request before this body is complete.
                put("muid", getMuid().muid)
                put("firebaseUid", userCredentials.id)
                put("msisdn", userCredentials.phoneNumber)
                put(
                    "socialProvider",
                    buildJsonObject {
                        put("email", userCredentials.email)
                        put("firebaseUid", userCredentials.id)
                        put("provider", userCredentials.loginProvider.name)
                        put("status", userCredentials.loginStatus.name)
                        // SSSSS pads milliseconds to five digits, so 7 ms prints as 00007. The
                        // device's default time zone applies, and no offset is written.
                        put("creationTime", SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ss.SSSSS",
                            Locale.ENGLISH
                        ).format(userCredentials.creationTimestamp)
                        )
                    }
                )
            }

            // MUID_USERS takes its own branch, which receives this builder with the Patch verb
            // already set.
            createMiddlewareRequest(
                ApiMethods.MUID_USERS,
                timestamp,
                token
            )

            // Attached after createMiddlewareRequest. The signature reads the builder's body when
            // that call runs, so moving this line above it changes what is signed.
            setBody(body)
        }.body()

    /**
     * Posts the number as "number" to SMS_SEND and decodes the reply as an SMS response.
     */
    override suspend fun fetchProfile(msisdn: String, token: String): SendSmsResponseDto =
        httpClient.post {
            val body = buildJsonObject {
                put("number", msisdn)
            }

            createMiddlewareRequest(
                ApiMethods.SMS_SEND,
                Date().time.toString(),
                token
            )

            setBody(body)
        }.body()

    /**
     * Checks the one-time code for the number through SMS_VERIFY and decodes the reply as account
     * credentials.
     */
    override suspend fun requestSessionToken(msisdn: String, otp: String, token: String): AccountApiCredentials =
        httpClient.post {
            val body = buildJsonObject {
                put("number", msisdn)
                put("code", otp)
            }

            createMiddlewareRequest(
                ApiMethods.SMS_VERIFY,
                Date().time.toString(),
                token
            )

            setBody(body)
        }.body()

    /**
     * The SUPER_CELL_USER branch passes only the builder and token to UserRequest, so the default
     * time stamp goes unused.
     */
    override suspend fun getSuperCellUser(token: String): SuperCellUserResponse =
        httpClient.get {
            createMiddlewareRequest(
                ApiMethods.SUPER_CELL_USER,
                token = token
            )
        }.body()

    override suspend fun activateSubscription(
        token: String,
        subscription: ActivateSubscriptionRequest
    ): SubscriptionResponse =
        httpClient.post {
            createMiddlewareRequest(
                ApiMethods.SUPER_CELL_JOIN_SUBSCRIPTION,
                Date().time.toString(),
                token
            )
            setBody(subscription)
        }.body()

    override suspend fun activateOsnSubscription(
        token: String,
        osnToken: String
    ): OsnActivationResponse =
        httpClient.post {
            createMiddlewareRequest(
                ApiMethods.SUPER_CELL_ISP_SUBSCRIPTION,
                Date().time.toString(),
                token,
            )

            // The body is a form-encoded string of one pair: externalToken with the URL-encoded
            // osnToken.
            setBody(
                Parameters.build {
                    append("externalToken", osnToken)
                }.formUrlEncode()
            )
        }.body()

    /**
     * Passes neither time stamp nor token. The STARZPLAY_TOKEN branch uses AutoLoginRequest alone.
     */
    override suspend fun getStarzplayToken(): AuthTokenResponse =
        httpClient.get {
            createMiddlewareRequest(
                ApiMethods.STARZPLAY_TOKEN
            )
        }.body()

    override suspend fun getSubscription(token: String): ActiveSubscriptionResponse =
        httpClient.get {
            createMiddlewareRequest(
                ApiMethods.CHECK_ACTIVE_SUBSCRIPTION,
                Date().time.toString(),
                token
            )
        }.body()

    /**
     * sessionId fills the token argument, so in the default branch it becomes the bearer token.
     */
    override suspend fun activateVoucher(voucherCode: String, sessionId: String): ActivateVoucherResponse =
        try {
            httpClient.post {
                val body = buildJsonObject {
                    put("voucherCode", voucherCode)
                }
                createMiddlewareRequest(ApiMethods.VOUCHER_ACTIVATE, Date().time.toString(), sessionId)
                setBody(body)
            }.body()
        } catch (exception: ClientRequestException) {
            // A rejected voucher still carries a voucher response body.
            exception.response.body()
        }

    override suspend fun getSafeMode(token: String): SafeModeResponse =
        httpClient.get {
            createMiddlewareRequest(
                ApiMethods.SUPER_CELL_SAFE_MODE,
                Date().time.toString(),
                token
            )
        }.body()

    override suspend fun listEntries(muid: String, token: String): List<BookmarkApiModel> =
        httpClient.get {
            createMiddlewareRequest(
                ApiMethods.PLAYHEADS,
                Date().time.toString(),
                token,
            )
            // The query parameter is not part of the signed path, which comes from apiMethod.path
            // alone.
            parameter("muid", muid)
        }.body()

    /**
     * Posts with no body; msisdn travels in the query string.
     */
    override suspend fun refreshOsnActivation(msisdn: String, token: String): OsnActivationResponse =
        httpClient.post {
            createMiddlewareRequest(
                ApiMethods.MUID_OSN,
                Date().time.toString(),
                token,
            )
            parameter("msisdn", msisdn)
        }.body()

    override suspend fun deactivate(token: String) {
        httpClient
            .delete {
                // Set before MUID_USERS builds the request, because delete applies its verb only
                // after this block.
                method = HttpMethod.Delete
                val timestamp = Date().time.toString()
                val body = buildJsonObject {
                    put("muid", getMuid().muid)
                }
                createMiddlewareRequest(ApiMethods.MUID_USERS, timestamp, token)
                setBody(body)
            }
            .status
            .isSuccess()
    }

    /**
     * Checks the number through USER_IS_ELIGIBLE, with msisdn in the query string and no body.
     */
    override suspend fun getSuperCellState(userMsisdn: String, token: String): SuperCellStateResponse =
        httpClient
            .post {
                createMiddlewareRequest(ApiMethods.USER_IS_ELIGIBLE, Date().time.toString(), token)
                parameter("msisdn", userMsisdn)
            }
            .body()

    override suspend fun getOsnActivation(token: String): OsnActivationResponse =
        httpClient
            .post {
                createMiddlewareRequest(ApiMethods.OSN_AGGREGATION, Date().time.toString(), token)
            }
            .body()

    /**
     * muno and sessionId go in the query string; the POST has no body.
     */
    override suspend fun getStarzPlayContentToken(muno: String, sessionId: String, token: String): StarzplayContentTokenResponse {
        return httpClient
            .post {
                createMiddlewareRequest(ApiMethods.AGGREGATION, Date().time.toString(), token)
                parameter("muno", muno)
                parameter("sessionId", sessionId)
            }
            .body()
    }

    /**
     * Builds the session body and the signed headers for createSession. The muid comes from
     * getMuid, and for PUT the body also names the session being updated.
     */
    suspend fun HttpRequestBuilder.createHeadersAndBody(sessionInfo: SessionInfo, token: String, apiMethod: ApiMethods) {
        val timestamp = Date().time.toString()
        val body = buildJsonObject {
            put("muid", getMuid().muid)
            if (apiMethod == ApiMethods.PUT) {
                // On the createSession path, PUT is chosen only when sessionUuid is neither null
                // nor empty.
                put("sessionId", sessionInfo.sessionUuid)
            }
            put("sessionInfo", buildJsonObject {
                put("deviceType", sessionInfo.deviceType)
                put("deviceOSVersion", sessionInfo.deviceOSVersion)
                put("appVersion", sessionInfo.appVersion)
                put("sentryId", sessionInfo.sentryId)
                put("interfaceLanguage", sessionInfo.interfaceLanguage)
                put("lastSeen", sessionInfo.lastSeen)
            })
        }

        // ApiMethods.POST and PUT take the default branch. That branch signs apiMethod.method, not
        // the builder's verb, so no method needs to be set first.
        createMiddlewareRequest(
            apiMethod,
            timestamp,
            token
        )
        setBody(body)
    }

    /**
     * Sends the safe mode value as a JSON body; the response is not read.
     */
    override suspend fun postSafeMode(token: String, safeMode: String) {
        httpClient.post {
            createMiddlewareRequest(ApiMethods.SAFE_MODE_UPDATE, Date().time.toString(), token)
            setBody(buildJsonObject { put("safeMode", safeMode) })
        }
    }

    /**
     * Points the request at the path of [apiMethod] and adds the session, the time stamp, the
     * signature and, when there is one, the bearer token. The signature covers the body set so far.
     */
    fun HttpRequestBuilder.createMiddlewareRequest(
        apiMethod: ApiMethods,
        timestamp: String = Date().time.toString(),
        token: String = "",
    ) {
        // The outer instance, handed to several request types along with the builder.
        val api = this@MiddlewareApiImpl
        // Seven methods are delegated. Each passes this builder, and for all but STARZPLAY_TOKEN
        // some of the token, time stamp, current body and this instance, to its own request type,
        // whose result goes to url. No headers are added here for these methods.
        when (apiMethod) {
            ApiMethods.SMS_SEND -> url(SmsSendRequest(this, token, timestamp, body as? JsonObject, api))
            ApiMethods.CREATE_MUID -> url(CreateUserRequest(this, api, timestamp))
            ApiMethods.MUID_USERS -> url(DeleteUserRequest(this, token, timestamp, body as? JsonObject, api))
            ApiMethods.CHECK_ACTIVE_SUBSCRIPTION -> url(SubscriptionRequest(this, api, token, timestamp))
            ApiMethods.SUPER_CELL_SAFE_MODE -> url(SafeModeRequest2(this, api, token, timestamp))
            ApiMethods.SUPER_CELL_USER -> url(UserRequest(this, token))
            ApiMethods.STARZPLAY_TOKEN -> url(AutoLoginRequest)
            else -> {
                // The leading slash is dropped because appendPathSegments splits on slashes and
                // would otherwise add an empty segment. For example, a path /x/y adds the segments
                // x and y after the base URL's path.
                url { appendPathSegments(apiMethod.path.removePrefix("/")) }
                // The default token is empty, so calls made without one send no Authorization
                // header.
                if (token.isNotEmpty()) {
                    headers[HttpHeaders.Authorization] = "Bearer $token"
                }
                headers["X-Accedo-Authorization"] = clientId
                // Signs the verb and the slash-prefixed path from apiMethod, the time stamp,
                // clientId, and the body if it is already a JsonObject. The body counts as null
                // otherwise, including when none has been set yet.
                headers["X-1001-Signature"] = HttpClientFactory.computeSignature(
                    apiMethod.method, apiMethod.path, timestamp, body as? JsonObject, clientId
                )
                headers["X-Session"] = clientId
                // This is the same epoch-millisecond string that was signed, so the header and the
                // signature always match within one request.
                headers["X-Request-TimeStamp"] = timestamp
            }
        }
    }
}
