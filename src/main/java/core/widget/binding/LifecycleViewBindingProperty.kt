/*
 * A property delegate that creates a binding on first read, caches it while its lifecycle owner is
 * alive, and drops the cache at ON_DESTROY through a registered observer. Subclasses supply only
 * getBinding, so the caching and clearing live in one place.
 */
package core.widget.binding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * ViewBinding解藕
 */
abstract class LifecycleViewBindingProperty<V : ViewBinding> :
    ReadOnlyProperty<LifecycleOwner, V> {
    /**
     * Null until the first read and again after clear().
     */
    private var viewBinding: V? = null

    override fun getValue(thisRef: LifecycleOwner, property: KProperty<*>): V {
        // 如果值已计算，就直接返回
        viewBinding?.let { return it }
        val lifecycle = thisRef.lifecycle
        val binding = getBinding()
        // 如果关联的Activity或Fragment已经销毁，就直接返回
        if (lifecycle.currentState === Lifecycle.State.DESTROYED) {
            return binding
        }
        // 构造观察者，自动回收
        lifecycle.addObserver(ClearOnDestroyLifecycleObserver(this))
        this.viewBinding = binding
        return binding
    }

    protected abstract fun getBinding(): V

    fun clear() {
        this.viewBinding = null
    }

    class ClearOnDestroyLifecycleObserver(private val property: LifecycleViewBindingProperty<*>) :
        LifecycleObserver {
        /**
         * An annotation-based observer method that runs when the owner reaches ON_DESTROY.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            property.clear()
        }
    }
}
