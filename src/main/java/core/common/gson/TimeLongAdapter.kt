package core.common.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class TimeLongAdapter : TypeAdapter<Long>() {
  /**
   * SimpleDateFormat is not thread-safe and this instance is shared by every read of this adapter.
   */
  private var simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

  override fun write(output: JsonWriter, value: Long?) {
    value?.let { output.value(it) }
  }

  /**
   * Text that does not match the pattern yields null instead of failing the whole parse.
   */
  override fun read(input: JsonReader) = try {
    input.nextString()?.let {
      simpleDateFormat.parse(it)?.time
    }
  } catch (e: ParseException) {
    null
  }
}
