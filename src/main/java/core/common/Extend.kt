/*
 * Shared helpers: JSON conversion through one Gson instance, Activity launching from any Context,
 * MD5 of UTF-8 text, Parcel pairs that carry nulls, and SharedPreferences reads and batched
 * writes.
 */
package core.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Parcel
import android.view.View
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.sql.Date
import okio.ByteString.Companion.encodeUtf8

/**
 * Dates serialize as yyyy-MM-dd HH:mm:ss, and HTML characters such as < stay literal.
 */
val GSON: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").disableHtmlEscaping().create()


inline fun <reified T : Activity> Context.start(clazz: Class<T>) {
  val intent = Intent(this, clazz)
  // Starting an Activity from a non-Activity Context requires FLAG_ACTIVITY_NEW_TASK.
  if (this !is Activity) {
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
  }
  startActivity(intent)
}

inline fun String.md5() = encodeUtf8().md5().hex()
/**
 * The anonymous TypeToken keeps the reified generic type, so List<Foo> parses into Foo elements
 * rather than maps.
 */
inline fun <reified T> String.toObject(): T = GSON.fromJson<T>(this, object : TypeToken<T>() {}.type)

inline fun <T> T.toJson(): String = GSON.toJson(this)

inline fun Parcel.readStringNoNull(): String = readString() ?: ""

/**
 * Nullable numbers travel as strings so that null survives: a null written by writeLongOrNull
 * reads back as null.
 */
inline fun Parcel.readLongOrNull(): Long? = readString()?.toLongOrNull()

inline fun Parcel.writeLongOrNull(value: Long?) {
  writeString(value?.toString())
}

inline fun Parcel.readIntOrNull(): Int? = readString()?.toIntOrNull()

inline fun Parcel.writeIntOrNull(value: Int?) {
  writeString(value?.toString())
}

inline fun Parcel.readDate(): Date? = date(readLong())

/**
 * Null is written as -1, and date() maps any negative value back to null.
 */
inline fun Parcel.writeDate(date: Date?) = writeLong(date?.time ?: -1L)

inline fun date(timestamp: Long) = if (timestamp < 0) null else Date(timestamp)

inline fun SharedPreferences.get(key: String): String = getString(key, null) ?: ""
inline fun SharedPreferences.getDefaultNull(key: String): String? = getString(key, null)

fun SharedPreferences.Editor.put(key: String, v: String) {
  putString(key, v)
}

inline fun <R> SharedPreferences.use(block: SharedPreferences.Editor.() -> R): R {
  val editor = this.edit()
  val result = editor.block()
  // Commits after the block runs, asynchronously through apply, and returns the block's result.
  editor.apply()
  return result
}

private inline fun View.printLayout(space: String, i: Int, block: (String) -> Unit) {
  block("decorView=>$space($i,$this)")
}
