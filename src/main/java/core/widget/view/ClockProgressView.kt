/*
 * Draws a circular progress gauge: a ring with an opening centred at the bottom, a grey-to-active
 * arc sized by a 0–100 progress value, a white dot at the arc's tip, an optional ring of ticks and
 * a caption near the bottom edge. XML attributes are read once in init into plain fields and three
 * Paint objects. onDraw reads those fields on every frame through drawArc, drawTick and drawText.
 * The setters only change fields and call postInvalidate. The animated setters run mProgress
 * upward from 0 with a ValueAnimator, ending any earlier one first so that only one drives the
 * view at a time.
 */
package core.widget.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.View
import core.widget.R
import core.widget.use

class ClockProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    /**
     * Holds the most recent animator; each setter ends it before replacing it, and detaching
     * cancels it.
     */
    private var mAnim: ValueAnimator? = null

    /**
     * Colours both the filled part of the ring and the ticks below the progress point.
     */
    private var colorActivate = Color.BLACK
    private var colorNormal = Color.BLACK
    private var circleStrokeWidth = 5
    private var circlePadding = 5

    private var colorTickNormal = Color.BLACK
    private var tickStrokeWidth = 2
    private var tickLength = 8

    private val mPaintCircle = Paint()
    private val mPaintTick = Paint()

    /**
     * Number of angular steps the tick ring is divided into; the loop in drawTick draws one more
     * line than this, so both ends get a tick.
     */
    private val max = 40

    private val mPaintText = Paint()
    private var textSize = 16
    private var text = ""
    private var textColor = Color.BLACK

    private var tickPadding = 0

    /**
     * Size in degrees of the gap left at the bottom of the ring; openTickAngle does the same for
     * the ticks.
     */
    private var openCircleAngle = 0
    private var openTickAngle = 0

    private var textMarginBottom = 0


    /**
     * Progress in percent; init clamps it to 0..100, and drawArc and drawTick scale it by 100.
     */
    private var mProgress = 0


    init {

        if (attrs != null) {
            val typeArr = context.obtainStyledAttributes(attrs, R.styleable.ClockProgressView)
            val indexCount = typeArr.indexCount
            // Only attributes actually set in XML are visited, so unset ones keep the field
            // defaults above.
            for (i in 0 until indexCount) {
                val index = typeArr.getIndex(i)

                when {
                    index == R.styleable.ClockProgressView_colorNormal -> {
                        colorNormal = typeArr.getColor(index, -1)
                    }

                    index == R.styleable.ClockProgressView_colorActivate -> {
                        colorActivate = typeArr.getColor(index, -1)
                    }

                    index == R.styleable.ClockProgressView_circleStrokeWidth -> {
                        circleStrokeWidth = typeArr.getDimensionPixelSize(index, circleStrokeWidth)
                    }

                    index == R.styleable.ClockProgressView_circlePadding -> {
                        circlePadding = typeArr.getDimensionPixelSize(index, circlePadding)
                    }

                    index == R.styleable.ClockProgressView_tickStrokeWidth -> {
                        tickStrokeWidth = typeArr.getDimensionPixelSize(index, tickStrokeWidth)
                    }

                    index == R.styleable.ClockProgressView_tickPadding -> {
                        tickPadding = typeArr.getDimensionPixelSize(index, tickPadding)
                    }

                    index == R.styleable.ClockProgressView_tickLength -> {
                        tickLength = typeArr.getDimensionPixelSize(index, tickLength)
                    }

                    index == R.styleable.ClockProgressView_openCircleAngle -> {
                        openCircleAngle = typeArr.getInt(index, openCircleAngle)
                    }

                    index == R.styleable.ClockProgressView_openTickAngle -> {
                        openTickAngle = typeArr.getInt(index, openTickAngle)
                    }

                    index == R.styleable.ClockProgressView_colorTickNormal -> {
                        colorTickNormal = typeArr.getColor(index, colorTickNormal)
                    }

                    index == R.styleable.ClockProgressView_textColor -> {
                        textColor = typeArr.getColor(index, textColor)
                    }

                    index == R.styleable.ClockProgressView_text -> {
                        text = typeArr.getString(index).orEmpty()
                    }

                    index == R.styleable.ClockProgressView_textSize -> {
                        textSize = typeArr.getDimensionPixelSize(index, textSize)
                    }

                    index == R.styleable.ClockProgressView_textMarginBottom -> {
                        textMarginBottom = typeArr.getDimensionPixelSize(index, textMarginBottom)
                    }

                    index == R.styleable.ClockProgressView_progress -> {
                        mProgress = typeArr.getInt(index, mProgress)
                    }
                }
            }
            // The TypedArray must be recycled after reading; none of its values are used
            // afterwards.
            typeArr.recycle()
        }

        mPaintCircle.isAntiAlias = true
        mPaintCircle.isDither = true
        mPaintCircle.strokeCap = Paint.Cap.ROUND

        mPaintTick.isAntiAlias = true
        mPaintTick.isDither = true
        mPaintTick.strokeCap = Paint.Cap.ROUND
        // Tick width is fixed here, so later changes to tickStrokeWidth would not reach the paint.
        mPaintTick.strokeWidth = tickStrokeWidth.toFloat()

        mPaintText.isAntiAlias = true
        mPaintText.isDither = true
        mPaintText.strokeCap = Paint.Cap.ROUND
        mPaintText.color = textColor
        mPaintText.textSize = textSize.toFloat()

        // Clamping happens only for the XML value; the setters store whatever they are given.
        if (mProgress >= 100) {
            mProgress = 100
        }
        if (mProgress < 0) {
            mProgress = 0
        }
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (canvas != null) {
            val cx = width / 2f
            val cy = height / 2f
            // The radius subtracts stroke, padding and tick space from the smaller half-dimension,
            // so the ring fits a non-square view.
            drawArc(canvas, cx, cy, cx.coerceAtMost(cy) - circleStrokeWidth - circlePadding - tickLength - tickPadding)
            // A zero tick length skips the tick pass entirely instead of drawing invisible lines.
            if (tickLength >= 1) {
                drawTick(canvas, cx, cy)
            }
            drawText(canvas)
        }
    }

    private fun drawArc(canvas: Canvas, cx: Float, cy: Float, radius: Float) {
        canvas.use {
            // Width, colour and style are reset on every draw because the dot branch below leaves
            // the paint filled, white and half-width.
            mPaintCircle.strokeWidth = circleStrokeWidth.toFloat()
            mPaintCircle.color = colorNormal
            mPaintCircle.style = Paint.Style.STROKE
            val oval = RectF(cx - radius, cy - radius, cx + radius, cy + radius)
            // Angles follow Canvas convention, 0° at three o'clock going clockwise, so 90° is the
            // bottom; with openCircleAngle 60 the arc starts at 120° and sweeps 300°, leaving the
            // gap centred at the bottom.
            val allDrawAngle = 360f - openCircleAngle
            val startAngle = 90f + openCircleAngle / 2f

            canvas.drawArc(oval, startAngle, allDrawAngle, false, mPaintCircle)
            mPaintCircle.color = colorActivate
            // With 300° available and mProgress 50 the active arc sweeps 150°, ending at 270°,
            // straight up.
            val sweepAngle = (allDrawAngle * mProgress / 100f)
            canvas.drawArc(oval, startAngle, sweepAngle, false, mPaintCircle)

            // White dot at the end of the progress arc
            if (mProgress > 0) {
                mPaintCircle.style = Paint.Style.FILL
                mPaintCircle.color = Color.WHITE
                mPaintCircle.strokeWidth = circleStrokeWidth / 2f
                // Rotating the canvas by the tip angle about the centre lets the dot be placed at
                // the fixed point (cx + radius, cy), which then lands on the arc's end; the round
                // cap makes the point a disc.
                canvas.rotate((startAngle + sweepAngle) % 360, cx, cy)
                canvas.drawPoint(cx + radius, cy, mPaintCircle)
            }
        }
    }

    private fun drawTick(canvas: Canvas, cx: Float, cy: Float) {
        canvas.use {
            // Each tick is a vertical segment measured from the top edge of the view, tickPadding
            // down to tickPadding + tickLength, then swept around the centre by rotation.
            val start = tickPadding.toFloat()
            val stop = tickPadding.toFloat() + tickLength
            // With openTickAngle 60 the step is 300 / 40 = 7.5°, so the 41 ticks span 300°.
            val dangle = (360 - openTickAngle).toFloat() / max.toFloat()
            val allDrawAngle = 180f + openTickAngle / 2f
            // Starting from the top, 180° plus half the gap turns the first tick to the clockwise
            // side of the bottom opening, matching where the arc starts.
            canvas.rotate((allDrawAngle), cx, cy)

            // Integer division: progress 55 gives 40 * 55 / 100 = 22 active ticks.
            val activeTicks = max * mProgress / 100
            Log.i("draw=>", "tick =>$mProgress,$activeTicks")
            for (i in 0..max) {
                mPaintTick.color = if (i < activeTicks) colorActivate else colorTickNormal
                canvas.drawLine(cx, start, cx, stop, mPaintTick)
                canvas.rotate(dangle, cx, cy)
            }
        }
    }

    private fun drawText(canvas: Canvas) {
        if (text.isEmpty()) return
        canvas.use {
            val bound = Rect()
            mPaintText.getTextBounds(text, 0, text.length, bound)
            // Centres the text horizontally using its measured bounds.
            val x = (width - bound.width()) / 2f
            // The y value is the text baseline, lifted above the bottom edge by the same padding
            // and tick space the ring reserves, plus the text height and textMarginBottom.
            val y = height.toFloat() - circlePadding - tickPadding - tickLength - bound.height() - textMarginBottom
            canvas.drawText(text, 0, text.length, x, y, mPaintText)
        }
    }

    fun setProgress(progress: Int) {
        // Ending a running animator first makes its final update fire before the new value is
        // stored, so that update cannot overwrite it.
        mAnim?.end()
        mProgress = progress
        postInvalidate()
    }

    fun setProgressAnim(progress: Int, duration: Long) {
        mAnim?.end()
        // The animation always counts up from 0 to the target, not from the currently shown
        // progress.
        mAnim = ValueAnimator.ofInt(0, progress).apply {
            this.duration = duration
        }

        // Animator frames often repeat the same integer; redraw only when the value actually
        // changes.
        var current = -1
        mAnim?.addUpdateListener {
            val value = it.animatedValue as Int
            if (value != current) {
                current = value
                mProgress = current
                postInvalidate()
            }
        }
        mAnim?.start()
    }

    /**
     * Same as the overload above, and also passes each new integer value to updateAction after
     * requesting the redraw.
     */
    fun setProgressAnim(progress: Int, duration: Long, updateAction: (progress: Int) -> Unit) {
        mAnim?.end()
        mAnim = ValueAnimator.ofInt(0, progress).apply {
            this.duration = duration
        }

        var current = -1
        mAnim?.addUpdateListener {
            val value = it.animatedValue as Int
            if (value != current) {
                current = value
                mProgress = current
                postInvalidate()
                updateAction.invoke(mProgress)
            }
        }
        mAnim?.start()
    }

    override fun onDetachedFromWindow() {
        // Cancelling stops further updates and redraw requests once the view has left the window.
        mAnim?.cancel()
        super.onDetachedFromWindow()
    }

    fun setText(text: String) {
        this.text = text
        postInvalidate()
    }

    fun setTextColor(color: Int) {
        this.textColor = color
        // The text paint's colour is only set from textColor in init, so it is updated here
        // directly.
        mPaintText.color = color
        postInvalidate()
    }
}
