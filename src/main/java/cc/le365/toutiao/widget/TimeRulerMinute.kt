/*
 * Draws a looping 24-hour ruler whose pixel offset mOffset maps to minutes at pre_minute_width
 * pixels per minute. onDraw finds the ten-minute tick at or left of the center line. It then draws
 * ticks and hour labels outward on both sides and finishes with a center line. The paint, sizes
 * and text bounds sit in the companion object and are shared by all instances. Subclasses move the
 * ruler through updateInner and setMinute.
 */
package cc.le365.toutiao.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

/**
 * Draws a 24-hour ruler with a tick every ten minutes and a center line marking the current minute.
 */
open class TimeRulerMinute @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        private val textBound = Rect()

        private val mPaint = Paint().also {
            it.isAntiAlias = true
            it.strokeWidth = 1f
            it.isDither = true
            it.style = Paint.Style.FILL
            it.color = Color.WHITE
            it.textAlign = Paint.Align.CENTER
            it.textSize = tickPx(12).toFloat()
            it.getTextBounds("00:00", 0, 4, textBound)
        }

        private fun tickPx(dp: Int) =
            (dp * Resources.getSystem().displayMetrics.density).toInt()

        val pre_minute_width = tickPx(1)
        private val tickWidth = pre_minute_width * 10
        /**
         * One day of ruler in pixels; e.g. at density 2, a 20 px tick spacing gives 20 * 6 * 24 =
         * 2880.
         */
        private val totalTickLength = tickWidth * 6 * 24
        private val tickHeight = tickPx(6)

        /**
         * Adding 24 before the modulo maps negative minutes from the left side into 0..23; e.g.
         * -60 gives (-1 + 24) % 24 = 23.
         */
        private fun hour(minute: Int) = (minute / 60 + 24) % 24

        private fun formatHour(hour: Int) = String.format("%02d", hour)

        /**
         * Wraps the offset into one day before dividing; e.g. at density 2, offset -20 gives (-20
         * + 2880) % 2880 / 2 = 1430.
         */
        private fun minute(offset: Int) = (offset + totalTickLength) % totalTickLength / pre_minute_width
    }

    var mOffset = 0
        private set

    internal fun updateInner(x: Int) {
        // Wraps the scroller position, so the ruler continues past midnight in either direction.
        mOffset = (x + totalTickLength) % totalTickLength
    }

    private val lineColor = Color.parseColor("#389BE4")

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return
        val centerLine = width / 2
        val bottom = this.bottom.toFloat()
        // The pixel distance from the center back to the previous ten-minute tick: the part of a
        // minute plus the whole minutes since that tick, each pre_minute_width pixels wide.
        val it = mOffset % pre_minute_width + minute(mOffset) % 10 * pre_minute_width

        var leftValue = 0
        kotlin.run {
            val offset = minute(mOffset)
            // Rounds the center minute down to its ten-minute tick; e.g. 127 gives 120.
            leftValue = offset / 10 * 10
        }

        var left = centerLine - it
        mPaint.color = Color.WHITE

        // Minutes drawn on each side: half the view width in minutes, plus 30, so ticks run past
        // the edges.
        val hour = centerLine / pre_minute_width + 30
        val rightLimit = left + pre_minute_width * hour
        var rightValue = leftValue
        for (i in left..rightLimit step tickWidth) {
            drawTick(canvas, i, rightValue, bottom)
            rightValue += 10
        }

        val leftLimit = left - pre_minute_width * hour
        // Starts again at the first tick and walks left with decreasing labels, which may go
        // negative before hour() wraps them.
        while (left >= leftLimit) {
            drawTick(canvas, left, leftValue, bottom)
            leftValue -= 10
            left -= tickWidth
        }

        mPaint.color = lineColor
        canvas.drawLine(centerLine.toFloat(), 0f, centerLine.toFloat(), bottom, mPaint)
    }

    private fun drawTick(canvas: Canvas, startX: Int, timeValue: Int, bottom: Float) {
        val startX = startX.toFloat()
        val height = when {
            timeValue % 60 == 0 -> {
                val baseLine = this.height / 2f + textBound.height() / 2f
                canvas.drawText(
                    formatHour(hour(timeValue)) + ":00",
                    startX,
                    baseLine,
                    mPaint
                )
                tickHeight * 2.5f
            }
            timeValue % 30 == 0 -> {
                tickHeight * 1.6f
            }
            else -> tickHeight.toFloat()
        }
        // Each tick is drawn twice, once hanging from the top edge and once rising from the
        // bottom.
        val startY = this.height - height
        mPaint.let {
            canvas.drawLine(startX, 0f, startX, height, it)
            canvas.drawLine(startX, startY, startX, bottom, it)
        }
    }

    /**
     * Truncates partial minutes; e.g. offset 255 at 2 px per minute is minute 127.
     */
    fun getMinute() = mOffset/ pre_minute_width

    open fun setMinute(minute: Int) {
        mOffset = minute * pre_minute_width
        postInvalidate()
    }

}
