/*
 * Small extension helpers for activities, canvases, view binding delegates and dp-to-pixel
 * conversion.
 */
@file:JvmName("ExtendKt")

package core.widget

import android.app.Activity
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

import core.widget.binding.LifecycleViewBindingProperty

fun AppCompatActivity.setSelfActionBar(toolbar: Toolbar) {
    // Installs the toolbar as the action bar. If the toolbar holds a toolBarTitle view, the bar's
    // title is copied into it and then blanked so only the custom view shows text.
    setSupportActionBar(toolbar)
    toolbar.findViewById<TextView>(R.id.toolBarTitle)?.let {
        it.text = supportActionBar?.title
        supportActionBar?.title = ""
    }
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setDisplayShowTitleEnabled(false)
}

fun Canvas.use(block: Canvas.() -> Unit) {
    // The block runs between a save and a restoreToCount, so any extra saves made inside the block
    // are also undone.
    val save = save()
    block()
    restoreToCount(save)
}

fun Any.simpleString(): String {
    // Produces the class simple name and the hash code joined by an underscore.
    return "${this.javaClass.simpleName}_${hashCode()}"
}

fun Activity.windowFixSystemStatusBars() {
    // The statusBarColor property exists only from Lollipop onward. The flag lets the window draw
    // the bar background, so the transparent color takes effect.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        return
    }
    window.run {
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        statusBarColor = Color.TRANSPARENT
    }
}

/**
 * 设置状态栏文字为黑色
 */
fun Activity.windowStatusBarsTextBlack(view: View) {
    // When no insets controller is available, nothing changes.
    ViewCompat.getWindowInsetsController(view)?.let {
        it.isAppearanceLightStatusBars = true
    }
}

/**
 * 设置状态栏文字为白色
 */
fun Activity.windowStatusBarsTextWhite(view: View) {
    ViewCompat.getWindowInsetsController(view)?.let {
        it.isAppearanceLightStatusBars = false
    }
}

/**
 * View Binding
 *
 * 生命周期关联
 * @param createBinding
 */
fun <V : ViewBinding> LifecycleOwner.viewBinding(
    createBinding: () -> V
): LifecycleViewBindingProperty<V> {
    return object : LifecycleViewBindingProperty<V>() {
        /**
         * Each uncached read calls createBinding again, and the base class caches the result while
         * the owner lives.
         */
        override fun getBinding(): V = createBinding()
    }
}

/**
 * 生命周期关联，并将binding的根视图设为Activity的内容
 * @param viewBinding
 */
fun <V : ViewBinding> FragmentActivity.viewBindingX(
    viewBinding: () -> V
): LifecycleViewBindingProperty<V> {
    return object : LifecycleViewBindingProperty<V>() {
        override fun getBinding(): V {
            val binding = viewBinding()
            // The content view is set only on the first read of the property, so the binding must
            // be read before the activity's UI appears.
            this@viewBindingX.setContentView(binding.root)
            return binding
        }
    }
}

/**
 * dp转px
 */
fun Int.dp2px(): Int = (Resources.getSystem().displayMetrics.density * this + 0.5f).toInt()
/**
 * Keeps the same +0.5 offset without truncating. With density 2.75 and 10 dp, dp2px gives 28 and
 * this gives 28.0.
 */
fun Int.dp2pxFloat(): Float = Resources.getSystem().displayMetrics.density * this + 0.5f
