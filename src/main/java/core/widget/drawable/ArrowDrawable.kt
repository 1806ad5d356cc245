/*
 * Draws a filled bubble shape, with a triangular arrow pointing up from the top edge above a
 * rounded rectangle, in the given colour. setBounds rebuilds the single path whenever the bounds
 * change, and draw only fills that path.
 */
package core.widget.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import core.widget.use
import kotlin.math.tan

class ArrowDrawable @JvmOverloads constructor(
    @ColorInt val color: Int,
    height: Int,
    cornerRadius: Int,
    val triangleX: Float = 0.5f,
    angle: Int = 130
) : Drawable() {
    internal val mPath = Path()
    internal val mPaint = Paint()
    private val rect = RectF()
    private var corner: Float = cornerRadius.toFloat()
    private var height: Float = height.toFloat()
    private val radius = floatArrayOf(
        corner, corner, corner, corner, corner, corner, corner, corner
    )
    /**
     * angle is the arrow's apex angle in degrees, and this takes the tangent of half of it in
     * radians; for example, 130 gives tan(65°) ≈ 2.14.
     */
    private var angleTan: Double = tan(angle * Math.PI / 360)
    override fun setAlpha(alpha: Int) {

    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        mPath.reset()
        // With height 10 and angle 130, halfBase ≈ 21.4, so the arrow's base spans about 43 px
        // centred on x.
        val halfBase: Float = (angleTan * height).toFloat()
        // x is a fraction of the width, so triangleX 0.5 on bounds 200 wide puts the tip at 100.
        val x: Float = (right - left) * triangleX
        mPath.moveTo(x, 0f)
        mPath.lineTo(x + halfBase, height)
        mPath.lineTo(x - halfBase, height)
        mPath.close()
        // The rounded rectangle starts at the arrow's base line, so the two shapes join without a
        // gap.
        rect.top = top + height
        rect.left = left.toFloat()
        rect.right = right.toFloat()
        rect.bottom = bottom.toFloat()
        mPath.addRoundRect(rect, radius, Path.Direction.CCW)
    }

    init {
        mPaint.isAntiAlias = true
        mPaint.isDither = true
        mPaint.style = Paint.Style.FILL
        mPaint.color = color
    }

    override fun draw(canvas: Canvas) {
        canvas.use {
            canvas.drawPath(mPath, mPaint)
        }
    }
}
