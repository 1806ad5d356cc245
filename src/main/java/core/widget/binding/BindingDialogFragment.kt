/*
 * A dialog fragment whose view is the root of a binding that the subclass builds. The binding
 * stays in mBinding, and a null binding means the dialog has no view.
 */
package core.widget.binding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * 自动设置ViewBinding
 */
abstract class BindingDialogFragment<VB : ViewBinding> : DialogFragment() {
    var mBinding: VB? = null
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = createViewBinding()
        return mBinding?.root
    }

    /**
     * Called on each onCreateView and given no inflater, so the subclass supplies its own.
     */
    abstract fun createViewBinding(): VB?

}
