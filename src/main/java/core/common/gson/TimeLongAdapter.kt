package core.common.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class TimeLongAdapter : TypeAdapter<Long>() {
  /**
   * SimpleDateFormat is not thread-safe, so every read gets its own instance.
   */
  private val simpleDateFormat get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

  override fun write(output: JsonWriter, value: Long?) {
    if (value == null) output.nullValue() else output.value(value)
  }

  /**
   * A JSON null, or text that does not match the pattern, yields null instead of failing the whole
   * parse.
   */
  override fun read(input: JsonReader) = try {
    if (input.peek() == JsonToken.NULL) {
      input.nextNull()
      null
    } else input.nextString()?.let {
      simpleDateFormat.parse(it)?.time
    }
  } catch (e: ParseException) {
    null
  }
}
