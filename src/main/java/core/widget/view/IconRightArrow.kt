/*
 * Shows a clickable, focusable row by inflating an icon-and-name layout into itself and filling it
 * from XML attributes: an optional icon, a name and a text size. A fixed background drawable is
 * set after the attributes are read, whether or not any were given.
 */
package core.widget.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import core.widget.R
import core.widget.databinding.WidgetIconRightArrowBinding

class IconRightArrow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: WidgetIconRightArrowBinding

    init {
        this.isClickable = true
        this.isFocusable = true
        binding = WidgetIconRightArrowBinding.inflate(
            LayoutInflater.from(context),
            this
        )
        attrs?.let {
            val p = context.obtainStyledAttributes(it, R.styleable.IconRightArrow)
            val count = p.indexCount
            var _icon: Drawable? = null
            var _name: String? = null
            var textSize: Int? = null
            for (index in 0 until count) {
                val attr = p.getIndex(index)
                when (attr) {
                    R.styleable.IconRightArrow_name -> {
                        _name = p.getString(attr)
                    }
                    R.styleable.IconRightArrow_icon -> {
                        _icon = p.getDrawable(attr)
                    }
                    R.styleable.IconRightArrow_textSize -> {
                        // -1 is the fallback when no size can be read. Only positive sizes are
                        // applied, and they are used as raw pixels.
                        textSize = p.getDimensionPixelSize(attr, -1)
                    }
                }
            }
            p.recycle()

            // With no icon, the icon view is hidden and the name's start margin is set to 0 in
            // place, so the text sits at the start edge.
            if (_icon == null) {
                binding.iconView.visibility = View.GONE
                val params = binding.nameView.layoutParams as LayoutParams
                params.marginStart = 0
            } else {
                binding.iconView.setImageDrawable(_icon)
            }
            _name?.let {
                binding.nameView.text = it
            }

            textSize?.let {
                if (it > 0) {
                    binding.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat())
                }
            }
        }
        this.setBackgroundResource(R.drawable.ic_right_arrow_bg)
    }

    /**
     * A null name leaves the current text unchanged.
     */
    fun setName(txt: String?) {
        txt?.let {
            binding.nameView.text = it
        }
    }
}
