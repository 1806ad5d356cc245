/*
 * Turns touch gestures into movement of the inherited day ruler and reports the selected minute.
 * Each touch event goes through a gesture detector whose callbacks set a status value and drive a
 * Scroller. computeScroll then stores each scroller position through updateInner and reports
 * progress on every frame. onEnd reports the final minute only when the scroller has finished, the
 * finger is up and status is back to idle.
 */
package core.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.Scroller
import androidx.core.view.GestureDetectorCompat

class TimeRuler @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TimeRulerMinute(context, attrs, defStyleAttr), GestureDetector.OnGestureListener {
    private val mGestureDetectorCompat: GestureDetectorCompat by lazy {
        GestureDetectorCompat(context, this)
    }
    /**
     * Holds the target offset for both drag steps and flings, and computeScroll reads it on each
     * redraw.
     */
    private val mScroller = Scroller(context)
    /**
     * One of the STATUS_ constants, and onEnd needs STATUS_NONE before it reports a final time.
     */
    private var status = STATUS_NONE
    private var right = false
    private var mEvent = 0 //手势结束
    var mOnTimeListener: OnTimeListener? = null
    override fun onLongPress(e: MotionEvent?) {}
    override fun onShowPress(e: MotionEvent?) {}
    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        return true
    }

    override fun onDown(e: MotionEvent?): Boolean {
        // A new touch stops a running fling where it is, so the ruler can be caught mid-motion.
        if (status == STATUS_SCROLL_FLING) {
            mScroller.forceFinished(true)
        }
        status = STATUS_DOWN
        return true
    }

    override fun onFling(
        e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float
    ): Boolean {
        status = STATUS_SCROLL_FLING
        // Velocity is negated so a rightward swipe lowers the offset. The fling may travel from 0
        // up to 300 minutes past the current offset, e.g. 600 px more at density 2, and
        // updateInner wraps anything beyond one day.
        mScroller.fling(
            mOffset, 0, -velocityX.toInt(), 0, 0, mOffset + pre_minute_width * 300, 0, 0
        )
        return true
    }

    override fun onScroll(
        e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float
    ): Boolean {
        // Ignores multi-finger moves and moves that arrive while a fling is still running.
        if (e2.pointerCount > 1 || status == STATUS_SCROLL_FLING) return false
        val distance = distanceX.toInt()
        if (status == STATUS_DOWN) {
            // Only the first step after a down sets this, and a positive distanceX means the
            // finger moved left.
            right = distance > 0
        }
        status = STATUS_SCROLL
        // A zero-duration scroll reaches mOffset + distance at the next computeScrollOffset, so
        // each drag step moves the ruler by exactly the finger's travel.
        mScroller.startScroll(mOffset, 0, distance, 0, 0)
        postInvalidate()
        return true
    }

    override fun computeScroll() {
        if (mScroller.computeScrollOffset()) {
            updateInner(mScroller.currX)
            if (!mScroller.isFinished) {
                postInvalidate()
            } else {
                status = STATUS_NONE
            }
            // Reported for every frame, including single drag steps.
            mOnTimeListener?.onProgress(getMinute())
            onEnd()
        } else {
            // A fling that ended without a final offset frame still returns to idle here so onEnd
            // can report; an idle redraw reports nothing.
            if (status == STATUS_SCROLL_FLING) {
                status = STATUS_NONE
                onEnd()
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val result = mGestureDetectorCompat.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A value of 1 marks a touch in progress, which keeps onEnd from reporting.
                mEvent = 1
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A fling keeps its status here, so the final report waits until computeScroll
                // sees it finish.
                if (status == STATUS_DOWN || status == STATUS_SCROLL || status == STATUS_ZOOM) {
                    status = STATUS_NONE
                }
                mEvent = 0
                onEnd()
            }
            else -> {
                mEvent = 1
            }
        }

        return result || super.onTouchEvent(event)
    }

    private fun onEnd() {
        // All three checks together keep onTime from firing mid-drag or mid-fling.
        if (mScroller.isFinished && mEvent == 0 && status == STATUS_NONE) {
            mOnTimeListener?.onTime(getMinute())
        }
    }

    interface OnTimeListener {
        fun onProgress(minute: Int)
        fun onTime(minute: Int)
    }

    companion object {
        const val STATUS_NONE = 0
        const val STATUS_DOWN = 1
        const val STATUS_SCROLL = 2
        const val STATUS_SCROLL_FLING = 3 //scroll fling
        const val STATUS_ZOOM = 4 //缩放
    }
}
