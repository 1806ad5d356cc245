/*
 * Turns touch gestures into movement of the inherited minute ruler and reports the minute under
 * the center line. Each event goes through a gesture detector whose onScroll feeds the drag
 * distance into a zero-duration Scroller. computeScroll then applies the scroller position through
 * updateInner and sends onProgress. Once the finger lifts and no scroll is running, onEnd sends
 * onTime, but only when the minute has changed. A setMinute from code resets the tracking, so that
 * value is not reported back.
 */
package cc.le365.toutiao.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.Scroller

import androidx.core.view.GestureDetectorCompat

import timber.log.Timber

/**
 * Scrollable minute ruler that reports the selected minute to [OnTimeListener].
 */
class TimeRuler @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0) :
    TimeRulerMinute(context, attrs, defStyleAttr), GestureDetector.OnGestureListener {

    companion object{
        const val STATUS_NONE = 0
        const val STATUS_DOWN = 1
        const val STATUS_SCROLL = 2
        const val STATUS_SCROLL_FLING = 3
        const val STATUS_ZOOM = 4
    }

    private val mGestureDetectorCompat by lazy {
        GestureDetectorCompat(context, this)
    }
    private val mScroller = Scroller(context)
    /**
     * Touch phase read by onEnd: 0 after up or cancel, 1 while a gesture is in progress, and -1
     * after setMinute.
     */
    private var mEvent = -1
    private var right = false
    private var status = STATUS_NONE
    private var lastMinute = 0

    interface OnTimeListener {
        fun onTime(minute: Int)
        fun onProgress(minute: Int)
    }

    var mOnTimeListener: OnTimeListener? = null

    /**
     * 拖拽滚动刻度尺，向左为正
     */
    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        if (e2.pointerCount > 1 || status == STATUS_SCROLL_FLING) {
            return false
        }
        // distanceX is positive for a leftward drag, which raises mOffset and so the minute.
        val i = distanceX.toInt()
        if (status == STATUS_DOWN) {
            right = i > 0
        }
        status = STATUS_SCROLL
        //noinspection SuspiciousNameCombination
        mScroller.startScroll(mOffset, 0, i, 0, 0)
        // The redraw runs computeScroll, which applies the scroller's end position to the ruler.
        postInvalidate()
        return true
    }

    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        return true
    }

    override fun onShowPress(e: MotionEvent?) {

    }

    override fun onDown(e: MotionEvent?): Boolean {
        if (status == STATUS_SCROLL_FLING) {
            mScroller.forceFinished(true)
        }
        status = STATUS_DOWN
        return true
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent?) {
        Timber.e("onLongPress Thread->${Thread.currentThread().id}")
    }

    override fun computeScroll() {
        // With zero duration, the first call returns true at the end position; the next returns
        // false and hands off to onEnd.
        if (mScroller.computeScrollOffset()) {
            val x = mScroller.currX
            updateInner(x)
            mOnTimeListener?.onProgress(getMinute())
            postInvalidate()
        } else {
            if (mScroller.isFinished) {
                status = STATUS_NONE
            }
            onEnd()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var result = mGestureDetectorCompat.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                mEvent = 0
                onEnd()
            }
            else -> {
                mEvent = 1
            }
        }
        result = result || super.onTouchEvent(event)
        return result
    }

    private fun onEnd() {
        // Reports only after up or cancel with no scroll running; e.g. a drag that ends back on
        // the last reported minute sends nothing.
        if (mEvent != 0 || status != STATUS_NONE) {
            return
        }
        val minute= getMinute()
        if(minute==lastMinute){
            return
        }
        mOnTimeListener?.onTime(minute)
        Timber.e("onEnd onTime $minute ${lastMinute}")
        lastMinute=minute
    }

    override fun setMinute(minute: Int) {
        // -1 blocks onEnd until the next touch, so setting the minute from code never echoes back
        // through onTime; a later drag is compared with this minute.
        mEvent = -1
        lastMinute = minute
        if (status == STATUS_SCROLL_FLING) {
            mScroller.forceFinished(true)
        }
        super.setMinute(minute)
    }
}
