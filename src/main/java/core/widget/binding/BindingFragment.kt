/*
 * A fragment whose view is the root of a binding that the subclass builds from the given inflater.
 * The binding stays in mBinding, and a null binding means no view.
 */
package core.widget.binding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * 自动设置ViewBinding
 */
abstract class BindingFragment<VB : ViewBinding> : Fragment() {
    var mBinding: VB? = null
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
        ): View? {
        mBinding = createViewBinding(inflater)
        return mBinding?.root
    }

    /**
     * Called on every onCreateView, replacing any binding held from an earlier view.
     */
    abstract fun createViewBinding(inflater: LayoutInflater): VB?
}
