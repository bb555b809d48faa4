package model

/**
 * A failed CMS call. [code]: 2 no answer, 3 an unusable answer or any other failure, 4 bad request
 * (400), 5 no offline copy to fall back on, 6 an unreadable offline copy, 7 not found (404).
 */
class HttpException(val code: Int, message: String?, cause: Throwable?) : RuntimeException(message, cause) {
    constructor(code: Int, cause: Throwable?) : this(code, cause?.message, cause)

    constructor(message: String) : this(3, message, null)
}
