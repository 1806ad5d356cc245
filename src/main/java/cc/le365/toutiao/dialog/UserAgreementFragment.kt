/*
 * Shows the agreement with two buttons and no other way out; each button calls close with its
 * answer, which dismisses the dialog and then passes true or false to dismissListener if one is
 * set.
 */
package cc.le365.toutiao.dialog

import android.os.Bundle
import android.view.View
import cc.le365.toutiao.databinding.FragmentUserAgreementBinding
import core.widget.binding.BindingDialogFragment

/**
 * 用户协议：同意或拒绝后关闭，并把选择交给 dismissListener
 */
class UserAgreementFragment : BindingDialogFragment<FragmentUserAgreementBinding>() {

    var dismissListener: ((Boolean) -> Unit)? = null

    override fun createViewBinding(): FragmentUserAgreementBinding =
        FragmentUserAgreementBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back and outside taps do nothing, so a button is the only way to close it.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding?.btnPositive?.setOnClickListener { close(true) }
        mBinding?.btnNegative?.setOnClickListener { close(false) }
    }

    private fun close(agree: Boolean) {
        dismiss()
        dismissListener?.invoke(agree)
    }
}
