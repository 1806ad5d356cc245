/*
 * Shows a progress dialog with a text message that the user cannot cancel; callers drive it
 * through tryShow and tryDismiss. The showing flag keeps repeated calls from stacking. tryShow
 * calls show only when the flag flips from false to true, and tryDismiss dismisses only when it
 * flips back. The dismiss, cancel and detach callbacks also reset the flag when the dialog closes
 * by another path. isCreate records whether the view exists, so tryShow can update the text of a
 * dialog already on screen; otherwise onViewCreated applies the stored message.
 */
package core.widget.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import core.widget.R
import core.widget.binding.LifecycleViewBindingProperty
import core.widget.databinding.DialogFragmentProgressBinding
import java.util.concurrent.atomic.AtomicBoolean

class DialogFragmentProgress : AppCompatDialogFragment() {
    private val mBinding: DialogFragmentProgressBinding by object :
        LifecycleViewBindingProperty<DialogFragmentProgressBinding>() {
        override fun getBinding(): DialogFragmentProgressBinding =
            DialogFragmentProgressBinding.inflate(layoutInflater)
    }
    private var showing = AtomicBoolean(false)
    @Volatile
    private var isCreate = false
    private var message: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val appCompatDialog = AppCompatDialog(context, R.style.ProgressDialog)
        appCompatDialog.setCancelable(false)
        appCompatDialog.setCanceledOnTouchOutside(false)
        // Swallow the back key so the progress dialog cannot be closed by the user
        appCompatDialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        return appCompatDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Marks the view as created before returning it, which lets later tryShow calls write the
        // message straight into the live text view.
        return mBinding.root.apply { isCreate = true }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.progressMessage.text = message ?: "提交中..."
    }

    override fun onDestroyView() {
        // Clearing isCreate first stops tryShow from writing to the binding while the view is torn
        // down, and the root is removed from whatever ViewGroup holds it.
        isCreate = false;
        mBinding.root.parent?.run {
            if (this is ViewGroup) {
                this.removeView(mBinding.root)
            }
        }
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDetach() {
        super.onDetach()
        showing.set(false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        showing.set(false)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        showing.set(false)
    }

    fun tryShow(msg: String?, manager: FragmentManager) {
        // The message is stored even before the view exists, and a null message falls back to the
        // default text both here and in onViewCreated.
        message = msg
        if (isCreate) {
            mBinding.progressMessage.text = message ?: "提交中..."
        }
        // compareAndSet turns a second call while already showing into a no-op, so the fragment is
        // not added twice under the same tag.
        if (showing.compareAndSet(false, true)) {
            show(manager, "DialogFragmentProgress")
        }
    }

    fun tryDismiss() {
        if (showing.compareAndSet(true, false)) {
            // Allowing state loss lets dismissal proceed even after the host has saved its state.
            dismissAllowingStateLoss()
        }
    }
}
