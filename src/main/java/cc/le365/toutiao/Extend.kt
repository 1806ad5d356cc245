/*
 * Top-level extension helpers used across the app: day boundaries and date strings in the default
 * time zone, simple URL query splitting, toast shortcuts that skip empty text, channel-number
 * parsing, a click throttle and a launcher for the web page screen. The click throttle keeps one
 * file-level last-click time that every view using it shares; the other helpers keep no state. The
 * formatting and parsing helpers return null instead of throwing.
 */
package cc.le365.toutiao

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.core.app.ComponentActivity
import androidx.lifecycle.lifecycleScope

import cc.le365.toutiao.activity.H5Activity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Clears the clock fields in the default time zone, so 14:30:15.123 becomes 00:00:00.000 on the
 * same calendar day.
 */
fun Long.getBeginDay(): Long {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    return calendar.timeInMillis
}

/**
 * Same day at 23:59:59.999, so together with getBeginDay it bounds an inclusive one-day range.
 */
fun Long.getEndDay(): Long {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    calendar[Calendar.HOUR_OF_DAY] = 23
    calendar[Calendar.MINUTE] = 59
    calendar[Calendar.SECOND] = 59
    calendar[Calendar.MILLISECOND] = 999
    return calendar.timeInMillis
}

/**
 * Splits once at the first '?', then on '&' and '='. A pair whose value holds another '=' splits
 * into three parts and is skipped. The first matching key wins, so "a?x=1&x=2" gives "1". No
 * decoding is done, and null means there was no '?' or no match.
 */
fun String.getQueryParameter(key: String): String? {
    var result: String? = null
    val index = indexOf("?")
    if (index != -1) {
        val queryPair = substring(index + 1)
        val queryArray = queryPair.split("&")
        if (queryArray.isNotEmpty()) {
            for (queryItem in queryArray) {
                val item = queryItem.split("=")
                if (item.size == 2) {
                    if (item[0] == key) {
                        result = item[1]
                        break
                    }
                }
            }
        }
    }
    return result
}

/**
 * Returns the text before the first '?', or null when there is none, so a URL without a query
 * yields null rather than itself.
 */
fun String.getPath(): String? {
    var result: String? = null
    val index = indexOf("?")
    if (index != -1) {
        result = substring(0, index)
    }
    return result
}

/**
 * Empty text is dropped so no blank toast appears.
 */
fun String.toast() {
    (if (this.length > 0) this else null)?.run {
        AppApplication.toast(this)
    }
}

@JvmName("toastMessage")
fun toast(msg: String) = msg.toast()

/**
 * Treats the receiver as a string resource id. A failed lookup is swallowed and nothing is shown.
 */
fun Int.toast() {
    var str: String? = null
    try {
        str = AppApplication.mApplication.resources.getString(this)
    } catch (e: Exception) {
    }
    str?.run {
        (if (this.length > 0) this else null)?.run {
            AppApplication.toast(this)
        }
    }
}

fun Long.formatT8(): String? {
    var result: String? = null
    try {
        result = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+08:00", Locale.CHINA).format(this)
    } catch (e: Exception) {
        return null
    }
    return result
}

fun Long.format(): String? {
    var result: String? = null
    try {
        result = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(this)
    } catch (e: Exception) {
        return null
    }
    return result
}

fun Long.formatDay(): String? {
    var result: String? = null
    try {
        result = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(this)
    } catch (e: Exception) {
        return null
    }
    return result
}

fun String.compactChannelNo(): Int {
    /* 20-character channel numbers are not parsed and yield 0 */
    var channelNo = 0
    if (this.length != 20) {
        try {
            channelNo = Integer.parseInt(this)
        } catch (e: Exception) {
        }
    }
    return channelNo
}

fun ComponentActivity.bindLogoutEvent() {
    lifecycleScope.launch {
    }
}

fun String.parseT8(): Long? {
    var result: Long? = null
    try {
        // The input must end in the same literal +08:00 text. A mismatch makes parse throw, and
        // the result is then null.
        result = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+08:00", Locale.CHINA).parse(this)?.time
    } catch (e: Exception) {
        result = null
    }
    return result
}

fun String.parseTime(): Long? {
    var result: Long? = null
    try {
        result = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(this)?.time
    } catch (e: Exception) {
        result = null
    }
    return result
}

fun Long.formatDayTime(): String? {
    var result: String? = null
    try {
        result = SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(this)
    } catch (e: Exception) {
        return null
    }
    return result
}

/**
 * Time of the last accepted click, shared by every view that uses setOnSingleClickListener, so a
 * tap on one view also blocks taps on another within the interval.
 */
private var lastClick = 0L
private const val CLICK_INTERVAL = 400L
fun View.setOnSingleClickListener(block: View.() -> Unit) {
    setOnClickListener {
        // Rejected clicks leave lastClick unchanged. With clicks at 1000, 1300 and 1450 ms, the
        // second is dropped (300 < 400) and the third runs (450 since the last accepted one).
        if (System.currentTimeMillis() - lastClick < CLICK_INTERVAL) {
            Timber.i("$this  not click")
        } else {
            lastClick = System.currentTimeMillis()
            Timber.i("$this  click")
            block()
        }
    }
}

fun Activity.startH5(url: String) {
    val intent = Intent(this, H5Activity::class.java)
    intent.putExtra("JUMP_URL", url)
    startActivity(intent)
}
