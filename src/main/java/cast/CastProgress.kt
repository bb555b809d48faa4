package cast

/** Where the cast device is in what it plays, and how long that is (milliseconds). */
data class CastProgress(
    val progress: Long = 0L,
    val duration: Long = 0L,
)
