package app.error

/** How a playback error is reported: an HTTP failure, a failing live stream, or any other error. */
enum class ErrorKinds { HTTP, LIVE, NON_HTTP }
