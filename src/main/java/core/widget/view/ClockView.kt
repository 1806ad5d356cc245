/*
 * Draws a filled circle with radial tick marks whose count follows a 0–100 progress value, like
 * the minute marks of a clock face filling in. Styling comes from XML attributes read once in
 * init, and from setters that also update the matching Paint. Progress becomes a tick count
 * through toTicks, and onDraw paints the circle first and the ticks over it. setProgress jumps
 * straight to a value, while the setProgressAnim overloads count up from 0 with a ValueAnimator.
 * Only one animator is kept: it is ended before a new one starts and cancelled when the view is
 * detached.
 */
package core.widget.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import core.widget.R
import core.widget.use

class ClockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    // 圆圈颜色
    private var circleColor: Int = Color.BLACK

    // 刻度线颜色
    private var tickColor: Int = Color.BLACK

    // 刻度线宽度
    private var tickStrokeWidth = 2

    // 刻度线距离圆圈边缘的距离
    private var tickPadding: Int = 0

    // 刻度线长度
    private var tickLength = 10


    // 绘制圆圈的画笔
    val mPaintCircle = Paint()

    // 绘制刻度线的画笔
    private val mPaintTick = Paint()

    // 进度
    private var mProgress = 0

    // 当前进度的刻度线数量
    private var ticks = 0.0

    // 进度动画
    private var mAnim: ValueAnimator? = null

    fun getCircleColor(): Int {
        return circleColor
    }

    /**
     * The paint is updated along with the field because onDraw reads only the paint; invalidate
     * then schedules a repaint with the new color.
     */
    fun setCircleColor(circleColor: Int) {
        this.circleColor = circleColor
        mPaintCircle.color = circleColor
        invalidate()
    }

    fun getTickColor(): Int {
        return tickColor
    }

    fun setTickColor(tickColor: Int) {
        this.tickColor = tickColor
        mPaintTick.color = tickColor
        invalidate()
    }

    fun getTickPadding(): Int {
        return tickPadding
    }

    fun setTickPadding(tickPadding: Int) {
        this.tickPadding = tickPadding
    }

    fun getTickLength(): Int {
        return tickLength
    }

    fun setTickLength(tickLength: Int) {
        this.tickLength = tickLength
    }

    init {
        attrs?.let {
            // The loop visits only the attributes actually set in XML, through indexCount and
            // getIndex, so the fallback passed to each getter is never the result and unset fields
            // keep their declared defaults.
            val p = context.obtainStyledAttributes(attrs, R.styleable.ClockView)
            val count = p.indexCount
            for (i in 0 until count) {
                val index = p.getIndex(i)
                when (index) {
                    R.styleable.ClockView_circleColor -> circleColor = p.getColor(index, Color.WHITE)
                    R.styleable.ClockView_tickColor -> tickColor = p.getColor(index, Color.WHITE)
                    R.styleable.ClockView_tickStrokeWidth -> tickStrokeWidth = p.getDimensionPixelSize(index, tickStrokeWidth)
                    R.styleable.ClockView_tickPadding -> tickPadding = p.getDimensionPixelSize(index, tickPadding)
                    R.styleable.ClockView_tickLength -> tickLength = p.getDimensionPixelSize(index, tickLength)
                    R.styleable.ClockView_tickProgress -> mProgress = p.getInt(index, mProgress)
                }
            }
            // Recycling must come after every read, because the array can't be used once it is
            // released.
            p.recycle()
        }
        mPaintCircle.isAntiAlias = true
        mPaintCircle.isDither = true
        mPaintCircle.style = Paint.Style.FILL
        mPaintCircle.color = circleColor

        mPaintTick.strokeCap = Paint.Cap.ROUND
        mPaintTick.isAntiAlias = true
        mPaintTick.strokeWidth = tickStrokeWidth.toFloat()
        mPaintTick.isDither = true
        mPaintTick.style = Paint.Style.FILL
        mPaintTick.color = tickColor
        mPaintTick.strokeCap = Paint.Cap.ROUND
        // XML progress is clamped to 0..100 before it becomes a tick count, so 150 is read as 100
        // and -5 as 0.
        if (mProgress >= 100) {
            mProgress = 100
        }
        if (mProgress < 0) {
            mProgress = 0
        }
        // toTicks multiplies in Int and then divides by 5.0: 100 gives 60.0 ticks, 50 gives 30.0
        // and 7 gives 4.2.
        ticks = toTicks(mProgress)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            var cx = width / 2f
            var cy = height / 2f
            // The radius uses the smaller half-dimension, so the circle fits a non-square view.
            val radius = cx.coerceAtMost(cy) - paddingTop
            drawCircle(it, cx, cy, radius)
            drawTick(it, cx, cy)
        }
    }

    private fun drawCircle(canvas: Canvas, cx: Float, cy: Float, radius: Float) = canvas.use {
        it.drawCircle(cx, cy, radius, mPaintCircle)
    }

    private fun drawTick(canvas: Canvas, cx: Float, cy: Float) {
        // Zero progress draws no ticks at all, leaving only the circle.
        if (ticks <= 0) {
            return
        }

        canvas.use {
            // Each tick is a vertical segment on x = cx that starts tickPadding plus the top
            // padding below the view's top edge and runs tickLength pixels down.
            val padding = tickPadding + paddingTop

            val startY = padding.toFloat()
            val endY = (padding + tickLength).toFloat()
            // The fractional part is dropped, so 4.2 ticks counts as 4.
            val tickCount = Math.floor(ticks).toInt()
            for (i in 0..tickCount) {
                it.drawLine(cx, startY, cx, endY, mPaintTick)
                // Each line is followed by a 6° rotation about the centre. Marks are spaced like
                // clock minutes, and 60 of them cover 360°.
                it.rotate(6f, cx, cy)
            }
        }
    }

    // 将百分比进度转成时钟刻度的数量
    private fun toTicks(progress: Int) = progress * 3 / 5.0

    /**
     * Any running animation is ended first, so its listener can't overwrite this value on a later
     * frame; postInvalidate lets the call come from a non-UI thread.
     */
    fun setProgress(progress: Int) {
        if (mAnim != null) {
            mAnim!!.end()
        }
        mProgress = progress
        ticks = toTicks(mProgress)
        postInvalidate()
    }

    fun setProgressAnim(progress: Int, duration: Long) {
        if (mAnim != null) {
            mAnim!!.end()
        }
        // The animation always starts from 0, not from the current progress.
        mAnim = ValueAnimator.ofInt(0, progress)
        mAnim?.duration = duration
        // cur starts at -1 so that the first frame's value of 0 is applied. After that, frames
        // that repeat the same integer are skipped, so a redraw is posted only when the progress
        // changes.
        var cur = -1
        mAnim?.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            if (value != cur) {
                cur = value
                mProgress = cur
                ticks = toTicks(mProgress)
                postInvalidate()
                Log.i("setProgressAnim", "ticks =>${ticks}")
            }
        }
        mAnim?.start()
    }

    /**
     * Behaves like the overload above, and also passes each new progress value to updateAction
     * after the redraw is posted.
     */
    fun setProgressAnim(progress: Int, duration: Long, updateAction: (progress: Int) -> Unit) {
        if (mAnim != null) {
            mAnim!!.end()
        }
        mAnim = ValueAnimator.ofInt(0, progress)
        mAnim?.duration = duration
        var cur = -1
        mAnim?.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            if (value != cur) {
                cur = value
                mProgress = cur
                ticks = toTicks(mProgress)
                postInvalidate()
                updateAction(mProgress)
            }
        }
        mAnim?.start()
    }

    override fun onDetachedFromWindow() {
        // Cancelling stops further update callbacks, so the listener no longer changes the view
        // after it leaves the window.
        mAnim?.cancel()
        super.onDetachedFromWindow()
    }
}
