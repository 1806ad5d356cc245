/*
 * Room type converters mapping nullable java.sql.Date to epoch-millisecond Long columns and back,
 * passing null through.
 */
package core.common.room

import androidx.room.TypeConverter
import java.sql.Date

class DateConverter {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return if (value == null) null else Date(value)
    }

    @TypeConverter
    fun dateToTimestamp(value: Date?): Long? {
        return value?.time
    }
}
