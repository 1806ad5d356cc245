/*
 * Draws a filled rounded rectangle with an offset paint shadow inside a button, under its text.
 * The constructor copies styled attributes into the fields and prepares the fill paint, and the
 * per-corner radius array is built afterwards from the corner radius those attributes set. Each
 * onDraw rebuilds the path from the current size, padding and offsets and reapplies the shadow
 * layer, then lets the button draw its text over it.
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
import androidx.appcompat.widget.AppCompatButton
import core.widget.R
import core.widget.use

/**
 * 带阴影帽的Button.
 */
class ShadowButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(
    context, attrs, defStyleAttr
) {
    /**
     * Shadow offset in pixels; onDraw reads it on every pass, but setting it does not request a
     * redraw.
     */
    var shadowX = 0f
    var shadowY = 0f

    var mShadowColor: Int = Color.BLACK
    var mContentColor: Int = Color.WHITE

    private var mShadowRadius = 8f
    var contentPadding: Int = 5

    internal val mPaintShadow = Paint()
    internal val mPathShadow = Path()
    private val rect = RectF()
    private var contentRadius = 8f
    private var hardware = false


    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.ShadowButton
            )
            val len: Int = typedArray.indexCount
            // Only attributes present in the XML are visited, so any field not listed keeps its
            // declared default.
            for (i in 0 until len) {
                val itemId: Int = typedArray.getIndex(i)
                if (itemId == R.styleable.ShadowButton_shadowColor) {
                    mShadowColor = typedArray.getColor(itemId, Color.WHITE)
                } else if (itemId == R.styleable.ShadowButton_shadowContentColor) {
                    mContentColor = typedArray.getColor(itemId, Color.WHITE)
                } else if (itemId == R.styleable.ShadowButton_shadowRadius) {
                    mShadowRadius = typedArray.getDimensionPixelSize(itemId, 0).toFloat()
                } else if (itemId == R.styleable.ShadowButton_shadowX) {
                    shadowX = typedArray.getDimensionPixelSize(itemId, 0).toFloat()
                } else if (itemId == R.styleable.ShadowButton_shadowY) {
                    shadowY = typedArray.getDimensionPixelSize(itemId, 0).toFloat()
                } else if (itemId == R.styleable.ShadowButton_shadowContentPadding) {
                    contentPadding = typedArray.getDimensionPixelSize(itemId, contentPadding)
                } else if (itemId == R.styleable.ShadowButton_contentRadius) {
                    contentRadius = typedArray.getDimensionPixelSize(itemId, 0).toFloat()
                } else if (itemId == R.styleable.ShadowButton_hardware) {
                    hardware = typedArray.getBoolean(itemId, hardware)
                }
            }
            typedArray.recycle()
        }

        mPaintShadow.isAntiAlias = true
        mPaintShadow.isDither = true
        mPaintShadow.style = Paint.Style.FILL
        mPaintShadow.color = mContentColor
        // On older Android versions, hardware acceleration does not draw paint shadow layers on
        // shapes. A software layer is therefore used unless the hardware attribute is true.
        if (!hardware) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, mPaintShadow)
        }
    }

    /**
     * Declared after init so it is built from the corner radius read from XML; moving it above
     * init would fix every corner at the 8f default.
     */
    private val radius = floatArrayOf(
        contentRadius, contentRadius,
        contentRadius, contentRadius,
        contentRadius, contentRadius,
        contentRadius, contentRadius
    )

    override fun onDraw(canvas: Canvas?) {
        mPathShadow.reset()
        // The rectangle is shifted against the shadow offset so the shadow lands inside the view:
        // width 100, padding 5, shadowX 4 gives left 1 and right 91, and the shadow then spans 5
        // to 95.
        rect.top = contentPadding.toFloat() - shadowY
        rect.left = contentPadding.toFloat() - shadowX
        rect.right = width.toFloat() - contentPadding.toFloat() - shadowX
        rect.bottom = height.toFloat() - contentPadding.toFloat() - shadowY
        mPathShadow.addRoundRect(rect, radius, Path.Direction.CCW)
        mPaintShadow.setShadowLayer(mShadowRadius, shadowX, shadowY, mShadowColor)
        canvas?.use {
            canvas.drawPath(mPathShadow, mPaintShadow)
        }
        super.onDraw(canvas)
    }

}
