/*
 * Draws a standalone card shape: a rounded rectangle filled with the content colour and cast with
 * an offset paint shadow. Attributes from XML fill the fields in the constructor, which also sets
 * up the paint and the layer type. The per-corner radius array is created afterwards from the XML
 * corner radius, and onDraw rebuilds the path from the current view size on every pass.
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
import core.widget.R
import core.widget.use

/**
 * 带阴影帽的View.
 */
class ShadowView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(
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

    internal val mPaintShadow = Paint()
    internal val mPathShadow = Path()
    private val rect = RectF()
    private var contentRadius = 8f
    private var hardware = false


    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.ShadowView
            )
            val len = typedArray.indexCount
            // Loops over the attributes present in XML only, so, for example, a missing
            // shadowColor leaves it black.
            for (i in 0 until len) {
                val itemId = typedArray.getIndex(i)
                if (itemId == R.styleable.ShadowView_shadowColor) {
                    shadowColor = typedArray.getColor(itemId, Color.WHITE)
                } else if (itemId == R.styleable.ShadowView_shadowContentColor) {
                    contentColor = typedArray.getColor(itemId, Color.WHITE)
                } else if (itemId == R.styleable.ShadowView_shadowRadius) {
                    shadowRadius = typedArray.getDimensionPixelSize(itemId, 0).toFloat()
                } else if (itemId == R.styleable.ShadowView_shadowX) {
                    shadowX = typedArray.getDimensionPixelSize(itemId, 0).toFloat()
                } else if (itemId == R.styleable.ShadowView_shadowY) {
                    shadowY = typedArray.getDimensionPixelSize(itemId, 0).toFloat()
                } else if (itemId == R.styleable.ShadowView_shadowContentPadding) {
                    contentPadding = typedArray.getDimensionPixelSize(itemId, contentPadding)
                } else if (itemId == R.styleable.ShadowView_contentRadius) {
                    contentRadius = typedArray.getDimensionPixelSize(itemId, 0).toFloat()
                } else if (itemId == R.styleable.ShadowView_hardware) {
                    hardware = typedArray.getBoolean(itemId, hardware)
                }
            }
            typedArray.recycle()
        }

        mPaintShadow.isAntiAlias = true
        mPaintShadow.isDither = true
        mPaintShadow.style = Paint.Style.FILL
        mPaintShadow.color = contentColor
        // Hardware acceleration on older Android versions does not render shadow layers on
        // non-text drawing. The hardware attribute opts out of the software layer.
        if (!hardware) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, mPaintShadow)
        }
    }

    /**
     * Initialised after init, so it sees the corner radius read from XML rather than the 8f
     * default.
     */
    private val radius = floatArrayOf(
        contentRadius, contentRadius,
        contentRadius, contentRadius,
        contentRadius, contentRadius,
        contentRadius, contentRadius
    )

    override fun onDraw(canvas: Canvas?) {
        // Clears the previous pass's rectangle; without it, shapes would accumulate in the path.
        mPathShadow.reset()
        // Insets by contentPadding, then moves back by the offset: width 80, padding 5, shadowX 2
        // gives left 3 and right 73. The shadow, drawn 2 px further right, spans 5 to 75.
        rect.top = contentPadding.toFloat() - shadowY
        rect.left = contentPadding.toFloat() - shadowX
        rect.right = width.toFloat() - contentPadding.toFloat() - shadowX
        rect.bottom = height.toFloat() - contentPadding.toFloat() - shadowY
        mPathShadow.addRoundRect(rect, radius, Path.Direction.CCW)
        mPaintShadow.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor)
        canvas?.use {
            canvas.drawPath(mPathShadow, mPaintShadow)
        }
        super.onDraw(canvas)
    }

}
