/*
 * Builds a tab item from an inflated layout holding an icon, a name and a badge, and styles it
 * from XML attributes. The constructor turns the normal and activated icons into one state list
 * drawable and the two colours into one colour state list. Toggling the activated state of this
 * view, which the framework passes on to its children, therefore switches icon and text colour
 * together. Size attributes are applied only when positive, and setBadge shows, hides or caps the
 * badge count.
 */
package core.widget.view

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import core.widget.R
import core.widget.databinding.WidgetTabIconBinding

class TabIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(
    context, attrs, defStyle
) {

    /**
     * Initialised before init runs, so the attribute code can already reach the inflated child
     * views.
     */
    private val binding: WidgetTabIconBinding = WidgetTabIconBinding.inflate(
        LayoutInflater.from(context), this
    )

    init {
        isClickable = true
        isFocusable = true
        if (attrs != null) {
            val typedArray: TypedArray = context.obtainStyledAttributes(
                attrs, R.styleable.TabIcon
            )
            val len = typedArray.indexCount
            var colorActivated = Color.WHITE
            var colorNormal = Color.WHITE

            var name: String? = null
            var normalIcon: Drawable? = null
            var activatedIcon: Drawable? = null

            // -1 marks a size that XML did not give; only positive values are applied further
            // down.
            var nameTextSize = -1
            var iconWidth = -1
            var iconHeight = -1
            for (i in 0 until len) {
                val itemId = typedArray.getIndex(i)
                if (itemId == R.styleable.TabIcon_tabColorActivated) {
                    colorActivated = typedArray.getColor(
                        itemId, Color.WHITE
                    )
                } else if (itemId == R.styleable.TabIcon_tabColorNormal) {
                    colorNormal = typedArray.getColor(
                        itemId, Color.WHITE
                    )
                } else if (itemId == R.styleable.TabIcon_tabName) {
                    name = typedArray.getString(itemId)
                } else if (itemId == R.styleable.TabIcon_tabIconActivated) {
                    activatedIcon = typedArray.getDrawable(itemId)
                } else if (itemId == R.styleable.TabIcon_tabIconNormal) {
                    normalIcon = typedArray.getDrawable(itemId)
                } else if (itemId == R.styleable.TabIcon_nameTextSize) {
                    nameTextSize = typedArray.getDimensionPixelSize(itemId, nameTextSize)
                } else if (itemId == R.styleable.TabIcon_iconWidth) {
                    iconWidth = typedArray.getDimensionPixelSize(itemId, iconWidth)
                } else if (itemId == R.styleable.TabIcon_iconHeight) {
                    iconHeight = typedArray.getDimensionPixelSize(itemId, iconHeight)
                }
            }
            typedArray.recycle()
            val dr = StateListDrawable()
            var iconCount = 0
            // The two state specs exclude each other, so their order does not matter; if only one
            // icon is given, the other state has no entry.
            if (normalIcon != null) {
                iconCount++
                dr.addState(intArrayOf(-android.R.attr.state_activated), normalIcon)
            }
            if (activatedIcon != null) {
                iconCount++
                dr.addState(intArrayOf(android.R.attr.state_activated), activatedIcon)
            }
            // Without any icon attribute, the layout's own image is left in place.
            if (iconCount >= 1) {
                binding.tabIcon.setImageDrawable(dr)
            }
            if (name != null) {
                binding.tabName.text = name
            }

            // Text colours follow the same activated split and are always set here; a colour not
            // given in XML stays white.
            val ints = arrayOf(
                intArrayOf(-android.R.attr.state_activated),
                intArrayOf(android.R.attr.state_activated))

            val colors = intArrayOf(colorNormal, colorActivated)
            binding.tabName.setTextColor(ColorStateList(ints, colors))

            if (nameTextSize > 0) {
                // getDimensionPixelSize has already converted the value, so the size is set in raw
                // pixels.
                binding.tabName.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize.toFloat())
            }

            // Both sides must be given; a single one leaves the layout's sizing untouched.
            if (iconWidth > 0 && iconHeight > 0) {
                val layoutParams = binding.tabIcon.layoutParams
                layoutParams.width = iconWidth
                layoutParams.height = iconHeight
                binding.tabIcon.layoutParams = layoutParams
            }
        }
    }

    fun setBadge(badge: Int) {
        when {
            // INVISIBLE rather than GONE keeps the badge's space in the layout. For example, 0 or
            // -3 hides it, 42 shows "42", and 150 shows the badge_default string.
            badge <= 0 -> {
                binding.tabBadge.text = "0"
                binding.tabBadge.visibility = View.INVISIBLE
            }
            badge <= 99 -> {
                binding.tabBadge.visibility = View.VISIBLE
                binding.tabBadge.text = badge.toString()
            }
            else -> {
                binding.tabBadge.visibility = View.VISIBLE;
                binding.tabBadge.setText(R.string.badge_default)
            }
        }
    }

    fun getName(): CharSequence {
        return binding.tabName.text
    }

    fun getIcon(): ImageView {
        return binding.tabIcon
    }
}
