package app.ui.more

/** A failure reported to the crash reporter with [tags] that sort it. */
class TaggedException(val tags: Map<String, String>, cause: Throwable) : Exception(cause.message, cause)
