package tv.accedo.elevate.data.local

import androidx.room.TypeConverter
import java.util.Calendar
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.StreamDetails

/**
 * Object that defines Room type converters, using kotlinx-serialization JSON for [Image] lists and [StreamDetails]
 */
@Serializable
object Converters {

    /**
     * Converts a [Calendar] instance to a [Long] timestamp with room converters
     */
    @TypeConverter
    fun calendarToDatestamp(calendar: Calendar): Long = calendar.timeInMillis

    /**
     * Converts a [Long] timestamp to a [Calendar] instance with room converters
     */
    @TypeConverter
    fun datestampToCalendar(value: Long): Calendar = Calendar.getInstance().apply { timeInMillis = value }

    /**
     * Converts a [List] of [Image] to a JSON string using JSON serialization with room converters
     */
    @TypeConverter
    fun fromList(value: List<Image>): String = run { Json.encodeToString(value) }

    /**
     * Converts a [StreamDetails] instance to a JSON string using JSON serialization with room converters, or to an empty string if that fails
     */
    @TypeConverter
    fun fromStreamingDetails(value: StreamDetails?): String = try {
        // A null value encodes as the JSON text null. The empty string appears only when
        // serialization fails.
        Json.encodeToString(value)
    } catch (e: Exception) {
        ""
    }

    /**
     * Converts a JSON string to a [List] of [Image] using JSON serialization with room converters
     */
    @TypeConverter
    fun toList(value: String): List<Image> = Json.decodeFromString(value)

    /**
     * Converts a JSON string to a [StreamDetails] instance using JSON serialization with room converters, or to null if that fails
     */
    @TypeConverter
    fun toStreamingDetails(value: String): StreamDetails? = try {
        // An empty string fails to parse and falls through to null, so a failed encode reads back
        // as null. Stored text null also decodes to null.
        Json.decodeFromString<StreamDetails?>(value)
    } catch (e: Exception) {
        // Malformed or outdated JSON yields null instead of failing the whole query.
        null
    }
}
