package app.player

/**
 * Holds text for display alongside Long values. All fields start empty or zero.
 */
data class MediaControlViewState(
	val duration: String = "",
	val progress: String = "",
	val durationLong: Long = 0L,
	val progressLong: Long = 0L,
)
