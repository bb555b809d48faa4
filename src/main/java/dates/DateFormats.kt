package dates

import java.time.format.DateTimeFormatter

/** Date formats the screens show dates in. */
object DateFormats {
    /** A zoned date as day/month/year, e.g. 31/12/2025. */
    val ZONED_DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")
}
