package core.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class RoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private val mCornerRadius: Int

    private val mPath = Path()
    private var mWidth: Int = 0
    private var mHeight: Int = 0

    private var pathCreated: Boolean = false

    init {
        val ratio = context.resources.displayMetrics.density
        // Corner radius is 6dp converted to pixels.
        mCornerRadius = (6 * ratio).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        // A view smaller than the corner radius both ways is drawn unclipped.
        if (width < mCornerRadius && height < mCornerRadius) {
            super.onDraw(canvas)
            pathCreated = false
            return
        }

        // The path is rebuilt only when the size changes or clipping was dropped for a too small
        // size, so repeated draws reuse it.
        if (!pathCreated || width != mWidth || height != mHeight) {
            mWidth = width
            mHeight = height

            val w = mWidth.toFloat()
            val h = mHeight.toFloat()
            val r = mCornerRadius.toFloat()
            mPath.reset()
            // Rounded rectangle with corners of radius mCornerRadius, each corner drawn as a
            // quadratic curve through the rectangle's corner point.
            mPath.moveTo(r, 0f)
            mPath.lineTo(mWidth - r, 0f)
            mPath.quadTo(w, 0f, w, r)
            mPath.lineTo(w, mHeight - r)
            mPath.quadTo(w, h, w - r, h)
            mPath.lineTo(r, h)
            mPath.quadTo(0f, h, 0f, h - r)
            mPath.lineTo(0f, r)
            mPath.quadTo(0f, 0f, r, 0f)
            mPath.close()
            pathCreated = true
        }

        if (pathCreated) {
            canvas.clipPath(mPath)
        }

        super.onDraw(canvas)
    }
}
