package app.session

/** The partner's content token for a protected stream. */
interface StarzplayContentTokenContract {
    suspend fun fetchContentToken(subscriberId: String, videoId: String): Result<String>
}
