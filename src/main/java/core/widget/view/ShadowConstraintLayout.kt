/*
 * Paints a rounded, shadowed panel behind the children of a ConstraintLayout. The constructor
 * copies styled attributes into the fields, prepares the fill paint and enables drawing for the
 * group, and the corner radius array is then built from the value XML supplied. Each onDraw
 * recomputes the path from the current size, padding and shadow offsets and reapplies the shadow
 * layer, so field changes show on the next draw.
 */
package core.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import core.widget.R
import core.widget.use

/**
 * 带阴影帽的ConstraintLayout.
 */
class ShadowConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
) {
    /**
     * 阴影X轴位置.
     */
    var shadowX = 0f
    /**
     * 阴影Y轴位置.
     */
    var shadowY = 0f
    /**
     * 阴影颜色.
     */
    var shadowColor: Int = Color.BLACK
    /**
     * 容器颜色.
     */
    var contentColor: Int = Color.WHITE
    /**
     * 阴影大小.
     */
    private var shadowRadius = 8f
    /**
     * 阴影领域大小.将影响所有的阴影属性.
     */
    var contentPadding: Int = 5

    /**
     * Filled with contentColor, while the shadow layer set in onDraw adds shadowColor around the
     * path.
     */
    internal val mPaintShadow = Paint()
    internal val mPathShadow = Path()
    private val rect = RectF()
    private var contentRadius = 8f
    private var hardware = false


    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.ShadowConstraintLayout
            )
            val len = typedArray.indexCount
            // Only attributes actually set in XML are visited, so unset fields keep the declared
            // defaults, such as the 5 px padding.
            for (i in 0 until len) {
                val itemId = typedArray.getIndex(i)
                if (itemId == R.styleable.ShadowConstraintLayout_shadowColor) {
                    shadowColor = typedArray.getColor(itemId, Color.WHITE)
                } else if (itemId == R.styleable.ShadowConstraintLayout_shadowContentColor) {
                    contentColor = typedArray.getColor(itemId, Color.WHITE)
                } else if (itemId == R.styleable.ShadowConstraintLayout_shadowRadius) {
                    shadowRadius = typedArray.getDimensionPixelSize(itemId, 0).toFloat()
                } else if (itemId == R.styleable.ShadowConstraintLayout_shadowX) {
                    shadowX = typedArray.getDimensionPixelSize(itemId, 0).toFloat()
                } else if (itemId == R.styleable.ShadowConstraintLayout_shadowY) {
                    shadowY = typedArray.getDimensionPixelSize(itemId, 0).toFloat()
                } else if (itemId == R.styleable.ShadowConstraintLayout_shadowContentPadding) {
                    contentPadding = typedArray.getDimensionPixelSize(itemId, contentPadding)
                } else if (itemId == R.styleable.ShadowConstraintLayout_contentRadius) {
                    contentRadius = typedArray.getDimensionPixelSize(itemId, 0).toFloat()
                } else if (itemId == R.styleable.ShadowConstraintLayout_hardware) {
                    hardware = typedArray.getBoolean(itemId, hardware)
                }
            }
            typedArray.recycle()
        }

        mPaintShadow.isAntiAlias = true
        mPaintShadow.isDither = true
        mPaintShadow.style = Paint.Style.FILL
        mPaintShadow.color = contentColor
        // On older Android versions, hardware acceleration skips paint shadow layers on paths.
        // Hence the software layer, unless hardware is set to true.
        if (!hardware) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, mPaintShadow)
        }
        setWillNotDraw(false)
    }

    /**
     * Built after init so the XML corner radius is used; placing it above init would fix every
     * corner at 8f.
     */
    private val radius = floatArrayOf(
        contentRadius, contentRadius,
        contentRadius, contentRadius,
        contentRadius, contentRadius,
        contentRadius, contentRadius
    )

    override fun onDraw(canvas: Canvas?) {
        mPathShadow.reset()
        // Shifting the rectangle against the offset keeps the shadow inside the bounds: height 60,
        // padding 5, shadowY 3 gives top 2 and bottom 52, and the shadow then covers 5 to 55.
        rect.top = contentPadding.toFloat() - shadowY
        rect.left = contentPadding.toFloat() - shadowX
        rect.right = width.toFloat() - contentPadding.toFloat() - shadowX
        rect.bottom = height.toFloat() - contentPadding.toFloat() - shadowY
        mPathShadow.addRoundRect(rect, radius, Path.Direction.CCW)
        // Reapplied on each draw so changes to shadowRadius, shadowX, shadowY or shadowColor take
        // effect without rebuilding the paint.
        mPaintShadow.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor)
        canvas?.use {
            canvas.drawPath(mPathShadow, mPaintShadow)
        }
        // A ViewGroup skips onDraw unless drawing is enabled for it, as init does. Children are
        // drawn after this, above the shadow.
        super.onDraw(canvas)
    }

}
