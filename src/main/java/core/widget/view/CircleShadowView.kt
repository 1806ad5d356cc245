/*
 * Draws a filled circle with a drop shadow, centred in the view and sized by its smaller
 * half-dimension minus contentPadding. Colours, blur radius, shadow offset, padding and the
 * hardware flag can come from XML attributes read once in init. onDraw rebuilds the circle path
 * from the current width and height and paints it with a shadow layer. Unless hardware is set, the
 * view switches to a software layer.
 */
package core.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import core.widget.R
import core.widget.use

class CircleShadowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(
    context,
    attrs,
    defStyleAttr
) {

    @ColorInt
    var shadowColor = Color.BLACK
    var contentColor = Color.WHITE
    var shadowRadius = 20f
    var shadowX = 1f
    var shadowY = 2f
    var contentPadding = 5

    internal val mPaintShadow = Paint()
    internal val mPathShadow = Path()
    private var hardware = false

    init {
        attrs?.run {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleShadowView)
            // Only attributes actually present in XML are visited through getIndex, so any
            // property not set there keeps its field default.
            for (i in 0 until typedArray.indexCount) {
                val index = typedArray.getIndex(i)
                when (index) {
                    R.styleable.CircleShadowView_circleShadowColor -> shadowColor =
                        typedArray.getColor(index, Color.WHITE)
                    R.styleable.CircleShadowView_circleShadowContentColor -> contentColor =
                    typedArray.getColor(index, Color.WHITE)
                    R.styleable.CircleShadowView_circleShadowRadius -> shadowRadius =
                    typedArray.getDimensionPixelSize(index, 0).toFloat()
                    R.styleable.CircleShadowView_circleShadowX -> shadowX =
                    typedArray.getDimensionPixelSize(index, 0).toFloat()
                    R.styleable.CircleShadowView_circleShadowY -> shadowY =
                    typedArray.getDimensionPixelSize(index, 0).toFloat()
                    R.styleable.CircleShadowView_circleShadowContentPadding -> contentPadding =
                        typedArray.getDimensionPixelSize(index, contentPadding)
                    // hardware must be read before the layer choice below, which runs only once
                    // during construction.
                    R.styleable.CircleShadowView_hardware -> hardware =
                        typedArray.getBoolean(index, hardware)
                }
            }
            typedArray.recycle()
        }
        mPaintShadow.isAntiAlias = true
        mPaintShadow.isDither = true
        mPaintShadow.style = Paint.Style.FILL
        // The fill colour is copied from contentColor only here, so assigning contentColor after
        // construction does not change the paint.
        mPaintShadow.color = contentColor
        if (!hardware) {
            // Shadow layers are only rendered with a software layer
            setLayerType(
                LAYER_TYPE_SOFTWARE, mPaintShadow
            )
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Resetting drops the previous frame's circle; without it each draw would add one more
        // circle to the path.
        mPathShadow.reset()
        val cx = width / 2f
        val cy = height / 2f
        // Uses the smaller half-dimension; a 100×60 view gives cx 50, cy 30 and radius 30.
        val radius = cx.coerceAtMost(cy)
        mPathShadow.addCircle(
            cx,
            cy, radius - contentPadding, Path.Direction.CCW
        )
        mPaintShadow.strokeWidth = radius
        // The shadow fields are reapplied on every draw, so changes to them take effect after the
        // next redraw.
        mPaintShadow.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor)
        canvas?.use {
            it.drawPath(mPathShadow, mPaintShadow)
        }
    }
}
