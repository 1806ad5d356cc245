package cc.le365.toutiao

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper (and lets background work go on) until [done] holds, for at most [seconds]
 * of real time.
 */
fun idleUntil(seconds: Int = 15, done: () -> Boolean) {
    // idleFor returns quietly on timeout, so done() is checked once more here to fail with the
    // time limit in the message.
    idleFor(seconds * 1000L, done)
    assertTrue("condition not reached in $seconds s", done())
}

/** Runs the main looper (and lets background work go on) for [millis] of real time, or until [done] holds. */
fun idleFor(millis: Long, done: () -> Boolean = { false }) {
    val end = System.currentTimeMillis() + millis
    while (!done() && System.currentTimeMillis() < end) {
        // Each pass moves looper time on by 100 ms and then sleeps 10 ms of real time so
        // background threads can post their results. The limit counts real time, not looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }
}

/** A tap; the looper then runs what it posted (ButterKnife's taps stay off until it does). */
fun click(v: View) {
    v.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The first view of type [T] below [root]. */
inline fun <reified T : View> find(root: View): T? = find(root, T::class.java)

fun <T : View> find(root: View, type: Class<T>): T? {
    if (type.isInstance(root)) return type.cast(root)
    // Depth-first in child order, with root checked before its children, so the first match in
    // that order wins.
    if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
    return null
}
