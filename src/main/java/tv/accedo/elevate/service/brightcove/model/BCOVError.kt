package tv.accedo.elevate.service.brightcove.model

/** An error entry of a catalog answer. */
data class BCOVError(
    val clientGeo: String,
    val errorCode: String,
    val errorSubCode: String,
    val message: String,
)
