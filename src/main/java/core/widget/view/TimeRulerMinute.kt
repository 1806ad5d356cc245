/*
 * Draws a horizontally scrolling 24-hour ruler whose position is a pixel offset, with one minute
 * per pre_minute_width pixels, wrapped into a single day. In the shown code only updateInner
 * writes mOffset. onDraw finds the minute under the centre from mOffset, draws ten-minute ticks
 * outward in both directions with hour labels, and finishes with a red centre line. Paint and
 * sizes live in the companion, so every instance shares them.
 */
package core.widget.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

// min = 1 dp
open class TimeRulerMinute @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Pixel offset under the centre line, kept between 0 and totalTickLength minus one.
     */
    var mOffset: Int = 0
        private set

    private val lineColor = Color.parseColor("#F34535")

    internal fun updateInner(offset: Int) {
        // Adding the day length first makes one day of negative drift positive. At density 2 the
        // day is 2880 px, so -4 becomes 2876 and 2884 becomes 4.
        mOffset = (offset + totalTickLength) % totalTickLength
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            val centerX = width / 2
            val lastY = bottom.toFloat()
            val step = pre_minute_width
            // This is the x of the nearest ten-minute tick at or left of centre. With step 2 and
            // mOffset 27, minute 13 gives centerX - (1 + 6), which is where minute 10 sits.
            val startX = centerX - (mOffset % step + minute(mOffset) % 10 * step)
            var lineMinute = minute(mOffset) / 10 * 10
            mPaint.color = Color.WHITE
            // Half the width in minute steps plus 30 more, which sets how far each loop below
            // draws.
            val preDraw = centerX / step + 30
            val endDrawX = startX + preDraw * step
            var currDrawX = startX
            // Draws rightward first, and the tick at startX is drawn again by the leftward loop.
            while (currDrawX <= endDrawX) {
                drawTick(canvas, currDrawX, lineMinute, lastY)
                lineMinute += 10
                currDrawX += tickWidth
            }
            currDrawX = startX
            val startDrawX = currDrawX - preDraw * step
            lineMinute = minute(mOffset) / 10 * 10
            // lineMinute can go negative here, and hour() wraps those labels.
            while (currDrawX >= startDrawX) {
                drawTick(canvas, currDrawX, lineMinute, lastY)
                lineMinute -= 10
                currDrawX -= tickWidth
            }
            mPaint.color = lineColor
            canvas.drawLine(centerX.toFloat(), 0f, centerX.toFloat(), lastY, mPaint)
        }
    }

    private fun drawTick(canvas: Canvas, offset: Int, minute: Int, lastY: Float) {
        val x = offset.toFloat()
        val tickLength = when {
            minute % 60 == 0 -> {
                // Uses the text height to centre the label vertically in the view.
                val baseLine = height / 2f + textBound.height() / 2f
                canvas.drawText("${formatHour(hour(minute))}:00", x, baseLine, mPaint)
                2.5f * tickHeight
            }
            minute % 30 == 0 -> {
                1.6f * tickHeight
            }
            else -> tickHeight.toFloat()
        }
        val startY = height - tickLength
        // Each tick is mirrored at the top and bottom edges.
        canvas.drawLine(x, 0f, x, tickLength, mPaint)
        canvas.drawLine(x, startY, x, lastY, mPaint)
    }

    /**
     * Whole minutes since the start of the day, from 0 to 1439.
     */
    fun getMinute() = mOffset / pre_minute_width

    companion object {
        /**
         * Shared by all instances, so onDraw sets the colour again on every pass.
         */
        private val mPaint = Paint().apply {
            isAntiAlias = true
            strokeWidth = 1f
            isDither = true
            style = Paint.Style.FILL
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
            textSize = tickPx(12).toFloat()
        }
        val pre_minute_width = tickPx(1)
        private val tickWidth = 10 * pre_minute_width
        /**
         * 24 hours times six ten-minute ticks, which is 1440 minutes in pixels.
         */
        private val totalTickLength = 24 * 6 * tickWidth

        // dp to px using the system display density
        private fun tickPx(px: Int): Int {
            return (Resources.getSystem().displayMetrics.density * px).toInt()
        }

        private val tickHeight = tickPx(6)

        private val textBound = Rect().apply {
            mPaint.getTextBounds("00:00", 0, 4, this)
        }

        private fun formatHour(hour: Int): String = String.format("%02d", hour)

        private fun hour(minute: Int): Int {
            //处理数据越界
            return (minute / 60 + 24) % 24
        }

        private fun minute(offset: Int): Int {
            //处理数据越界
            return ((totalTickLength + offset) % totalTickLength) / pre_minute_width
        }
    }

}
