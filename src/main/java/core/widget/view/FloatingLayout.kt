/*
 * Animates the layout's own width between its full width and a narrower width equal to its height,
 * clipping it to a circle whenever it is narrower than full. expand and close run a 400 ms
 * animator over a 0–1 factor. Each frame calls update, which sets the layout width, rebuilds the
 * clip path used by draw and reports the factor to an optional listener.
 */
package core.widget.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.concurrent.atomic.AtomicBoolean

class FloatingLayout @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {

    private val mPath: Path = Path()

    private var mFactorBlock: ((Float) -> Unit)? = null

    init {
        this.isClickable = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private var mRangeMax = 0
    private var mRangeMin = 0

    fun setFactorListener(block: (Float) -> Unit) {
        this.mFactorBlock = block
    }

    fun update(factor: Float) {
        // The range is captured on the first call only, with the current width as the maximum and
        // the height as the minimum. For a 300×60 layout, a factor of 0.5 gives 60 + 120 = 180 px
        // wide, with a circle of radius 90.
        if (mRangeMax <= 0) {
            mRangeMax = width
            mRangeMin = height
        }

        val next = (mRangeMax - mRangeMin) * factor
        val curWidth = next.toInt() + mRangeMin

        mFactorBlock?.invoke(factor)

        val radius = curWidth / 2f
        mPath.reset()
        // At full width no circle is added, so the path holds no clip shape.
        if (curWidth < mRangeMax) {
            mPath.addCircle(radius, height / 2.toFloat(), radius, Path.Direction.CCW)
        }
        mPath.close()
        layoutParams.apply {
            width = curWidth
        }
        requestLayout()
    }

    override fun draw(canvas: Canvas?) {
        canvas?.save()
        // The clip is applied only when the path has content, between save and restore so it
        // doesn't leak into later drawing.
        if (!mPath.isEmpty) {
            canvas?.clipPath(mPath)
        }

        super.draw(canvas)
        canvas?.restore()
    }

    /**
     * Starts as true, so expand does nothing until close has run; compareAndSet lets each call act
     * only when the state actually flips.
     */
    private val isExpanded = AtomicBoolean(true)

    private var mAnim: ValueAnimator? = null

    fun expand() {
        if (isExpanded.compareAndSet(false, true)) {
            // Ending the old animator first jumps it to its final factor before the new one takes
            // over.
            mAnim?.apply {
                end()
            }
            mAnim = ObjectAnimator.ofFloat(0f, 1f)

            mAnim?.duration = 400
            mAnim?.interpolator = DecelerateInterpolator()
            mAnim?.addUpdateListener {
                val factor = it.animatedValue as Float
                update(factor)
            }
            mAnim?.start()
        }
    }

    fun close() {
        if (isExpanded.compareAndSet(true, false)) {
            mAnim?.apply {
                end()
            }
            mAnim = ObjectAnimator.ofFloat(1f, 0f)
            mAnim?.duration = 400
            mAnim?.interpolator = AccelerateDecelerateInterpolator()
            mAnim?.addUpdateListener {
                val factor = it.animatedValue as Float
                update(factor)
            }
            mAnim?.start()
        }
    }
}
