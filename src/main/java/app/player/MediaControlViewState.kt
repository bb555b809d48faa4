/*
 * Holds media-control timing as display strings and as milliseconds.
 */
package app.player

data class MediaControlViewState(
	val duration: String = "",
	val progress: String = "",
	val durationMillis: Long = 0L,
	val progressMillis: Long = 0L,
)
