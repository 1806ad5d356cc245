/*
 * Draws a horizontal time ruler spanning 0 to 86400 seconds, with ticks and hh:mm labels laid out
 * from the view's horizontal center, which stands for centerSecond. Every touch goes to the scale
 * detector; the gesture detector sees it only when no pinch is in progress. A pinch steps the zoom
 * level by one per callback, and a drag builds up pixel distance and turns it into seconds. zoom
 * and move both clear pending handler messages and post a new one, and the main-thread handler
 * checks the value, stores it and invalidates, so state changes take effect later rather than at
 * the call.
 */
package core.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewConfiguration
import androidx.core.view.GestureDetectorCompat
import core.widget.dp2pxFloat
import kotlin.math.abs

class TimeScaleRuler @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), GestureDetector.OnGestureListener,
    ScaleGestureDetector.OnScaleGestureListener {

    companion object {
        private const val TAG = "TimeScaleRuler"

        /**
         * Message codes for msg.what; only mHandler reads them, and each message carries its Int
         * value in obj.
         */
        private const val MESSAGE_ZOOM = 0x21
        private const val MESSAGE_MOVE = 0x22
    }

    // 中心时间(s)
    private var centerSecond = 0

    // 最小时间(s)
    private var mMinSeconds: Int = 0

    // 最大时间(s)，一天的秒数
    private val mMaxSeconds: Int = 86400

    // 一个dp的尺寸
    private val mDp: Float = dp2pxFloat(1)

    // 绘制相关
    private val mPaint: Paint = Paint()

    // 刻度尺短刻度值（长度）
    private val shortLine = 6 * mDp

    // 刻度尺中刻度值（长度）
    private val middleLine = 1.6f * shortLine

    // 刻度尺长刻度值（长度）
    private val longLine = shortLine * 2.5f

    private val textBound = Rect()

    /**
     * Seconds per dp, kept in 1..120 by both zoom and the handler; it also scales the tick and
     * label intervals in onDraw.
     */
    private var mZoomFactor: Int = 1

    // 消息处理器
    private val mHandler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            // Out-of-range or non-Int payloads are dropped, but true is still returned, so the
            // message counts as consumed.
            MESSAGE_MOVE -> {
                (msg.obj as? Int)?.takeIf { it in 0..mMaxSeconds }?.let {
                    centerSecond = it
                    // 刷新View
                    postInvalidate()
                }
                true
            }

            MESSAGE_ZOOM -> {
                (msg.obj as? Int)?.takeIf { it in 1..120 }?.let {
                    mZoomFactor = it
                    postInvalidate()
                }
                true
            }

            else -> false
        }
    }
    /**
     * onScroll waits until the built-up drag passes 60% of the system touch slop before it moves
     * the ruler.
     */
    private val mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop * 0.6f

    init {
        mPaint.isAntiAlias = true // 抗锯齿效果
        mPaint.strokeWidth = dp2pxFloat(1) // 线条宽度
        mPaint.isDither = true // 防抖画笔
        mPaint.style = Paint.Style.FILL // 填充样式
        mPaint.color = Color.BLACK // 默认黑色
        // 水平居中
        mPaint.textAlign = Paint.Align.CENTER
        mPaint.textSize = dp2pxFloat(12)
        mPaint.getTextBounds("00:00", 0, 4, textBound)
    }

    private val mGestureDetector = GestureDetectorCompat(context, this)
    private val mScaleGestureDetector = ScaleGestureDetector(context, this)

    /**
     * The scale detector always gets the event first so it can track a pinch; while one is
     * running, the event is kept from the gesture detector, so it also cannot scroll.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val scaleHandled = mScaleGestureDetector.onTouchEvent(event)
        return if (!mScaleGestureDetector.isInProgress) {
            mGestureDetector.onTouchEvent(event)
        } else {
            scaleHandled
        }
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) return
        // Example: factor 1 gives a tick every 10 s, 1 dp per second and a label every 60 s;
        // factor 6 gives ticks every 60 s and labels every 360 s.
        val tickSeconds = mZoomFactor * 10 // 刻度线之间间隔（秒）
        val second2pixels = mDp / mZoomFactor // 秒转像素
        val labelSeconds = mZoomFactor * 60 // 刻度文字之间间隔（秒）
        drawZoomSecond(canvas, tickSeconds, second2pixels, labelSeconds)
    }

    /**
     * 从中线向两侧绘制刻度线和刻度文字
     */
    private fun drawZoomSecond(canvas: Canvas, tickSeconds: Int, second2pixels: Float, labelSeconds: Int) {
        val cx = canvas.width / 2f
        // 刻度线间隔（像素）
        val spacing = second2pixels * tickSeconds
        // 中线秒数向下取整（整间隔秒数）
        val floorSecond = centerSecond / tickSeconds * tickSeconds
        // 整间隔刻度所在位置（像素）
        val x = cx - (centerSecond - floorSecond) * second2pixels
        val cy = canvas.height / 2f
        var leftSecond = floorSecond
        var leftX = x
        var rightSecond = floorSecond + tickSeconds
        var rightX = x + spacing
        // Spacing is always 10 dp whatever the zoom, because the factor cancels out. Out-of-range
        // sides stop drawing but keep stepping, so both walkers always leave the canvas and the
        // loop ends.
        while (true) {
            if (leftX < 0f && rightX > canvas.width) {
                break
            }
            if (leftSecond >= mMinSeconds) {
                canvas.drawLine(leftX, 0f, leftX, getLineHeight(leftSecond, labelSeconds), mPaint)
                if (leftSecond % labelSeconds == 0) {
                    canvas.drawText(format(leftSecond), leftX, cy, mPaint)
                }
            }
            if (rightSecond <= mMaxSeconds) {
                canvas.drawLine(rightX, 0f, rightX, getLineHeight(rightSecond, labelSeconds), mPaint)
                if (rightSecond % labelSeconds == 0) {
                    canvas.drawText(format(rightSecond), rightX, cy, mPaint)
                }
            }
            leftSecond -= tickSeconds
            leftX -= spacing
            rightSecond += tickSeconds
            rightX += spacing
        }
    }

    /**
     * labelSeconds / 2 marks half-label ticks; at factor 1, second 60 is long, 30 is middle and 10
     * is short.
     */
    private fun getLineHeight(second: Int, labelSeconds: Int): Float {
        return when {
            second % labelSeconds == 0 -> longLine
            second % (labelSeconds / 2) == 0 -> middleLine
            else -> shortLine
        }
    }

    /**
     * Seconds are dropped, and hours are not wrapped: 3725 gives 01:02 and 86400 gives 24:00.
     */
    private fun format(second: Int): String {
        val h = second / 3600
        val m = second / 60
        return String.format("%02d", h) + ":" + String.format("%02d", m % 60)
    }

    /**
     * 缩放
     */
    fun zoom(factor: Int): Boolean {
        // The result is compared with the applied factor, not a pending one; false means no
        // message is sent.
        val fac = factor.coerceAtLeast(1).coerceAtMost(120)
        Log.e(TAG, "zoom ${fac} ${mZoomFactor}")
        if (fac == mZoomFactor) {
            return false
        }
        // 删除所有消息
        mHandler.removeCallbacksAndMessages(null)
        val message = mHandler.obtainMessage(MESSAGE_ZOOM, fac)
        mHandler.sendMessage(message)
        return true
    }

    /**
     * 移动至
     */
    fun move(second: Int) {
        // The check is against the applied centerSecond; a pending move is replaced by this one.
        if (second == centerSecond) {
            // 相同的时间点不处理
            return
        }
        if (second < mMinSeconds || second > mMaxSeconds) {
            // 超出范围
            return
        }
        // 发送更新刻度尺
        // 删除所有消息
        mHandler.removeCallbacksAndMessages(null)
        val message = mHandler.obtainMessage(MESSAGE_MOVE, second)
        mHandler.sendMessage(message)
    }

    /* #############################   OnGestureListener    ############################### */
    override fun onDown(motionEvent: MotionEvent?): Boolean {
        Log.e(TAG, "onDown:按下" + motionEvent?.pointerCount)
        return true
    }

    override fun onShowPress(motionEvent: MotionEvent?) {
        Log.e(TAG, "onShowPress:手指按下一段时间,不过还没到长按")
    }

    override fun onSingleTapUp(motionEvent: MotionEvent?): Boolean {
        Log.e(TAG, "onSingleTapUp:手指离开屏幕的一瞬间")
        return false
    }

    // 偏移量
    private var offset = 0f

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        if (mScale) {
            return false
        }
        // distanceX is the previous x minus the current x, so dragging left adds time. Example:
        // mDp 3 px and factor 2 give 1.5 px per second, so 30 px becomes 20 s.
        offset += distanceX
        Log.e(TAG, "onScroll:在触摸屏上滑动" + abs(offset) + " " + mTouchSlop)
        if (abs(offset) < mTouchSlop) {
            return false
        }
        val s = (offset / (mDp / mZoomFactor)).toInt()
        move((centerSecond + s).coerceAtLeast(mMinSeconds).coerceAtMost(mMaxSeconds))
        // Any fractional second left after the integer conversion is thrown away, not carried
        // over.
        offset = 0f
        return true
    }

    override fun onLongPress(motionEvent: MotionEvent?) {
        Log.e(TAG, "onLongPress:长按并且没有松开")
    }

    override fun onFling(motionEvent: MotionEvent?, motionEvent1: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        Log.e(TAG, "onFling:迅速滑动，并松开")
        return false
    }

    /* #############################  OnScaleGestureListener  ############################### */

    private var offFactor = 1f
    private var mScale = false

    override fun onScale(detector: ScaleGestureDetector?): Boolean {
        val factor = detector?.scaleFactor ?: 1.0f
        // A pinch-in (factor below 1) raises seconds per dp, and a pinch-out lowers it, one step
        // per callback. Returning false past the limits lets the detector keep building up the
        // scale factor.
        val fac = if (factor < 1) mZoomFactor + 1 else mZoomFactor - 1
        Log.e(TAG, "onScale : ${factor} ${mZoomFactor} ${offFactor} ${fac}")
        return if (fac in 1..120) {
            if (zoom(fac)) {
                offFactor = 1f
            }
            true
        } else false
    }

    override fun onScaleBegin(detector: ScaleGestureDetector?): Boolean {
        Log.e(TAG, "onScaleBegin : ${detector?.scaleFactor ?: 0f}")
        offFactor = 1f
        // While this is set, onScroll ignores drags, so a pinch's finger movement is not read as a
        // scroll.
        mScale = true
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector?) {
        Log.e(TAG, "onScaleEnd : ${detector?.scaleFactor ?: 0f}")
        offFactor = 1f
        mScale = false
    }
}
