package tv.accedo.elevate.service.brightcove.model

/** The videos of a catalog query or playlist, with the errors the catalog reported. */
data class BCOVVideoList(
    val videos: List<BCOVVideo>,
    val errors: List<BCOVError>,
)
