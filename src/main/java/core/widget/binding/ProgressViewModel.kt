package core.widget.binding

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import core.widget.dialog.DialogFragmentProgress

/**
 * 进度状态
 *
 * 仅在Activity中使用
 */
abstract class ProgressViewModel : ViewModel() {
    /**
     * ProgressState
     */
    private val mProgressState = MutableLiveData<ProgressState>()

    fun showProgress(message: String?) {
        // postValue is used so the call is allowed from any thread, and only the latest value
        // posted before dispatch is delivered.
        mProgressState.postValue(ProgressState(true, message))
    }

    fun hideProgress() {
        mProgressState.postValue(ProgressState.HIDE_PROGRESS_STATE)
    }

    fun bindProgress(owner: AppCompatActivity) {
        // Each bound activity gets its own dialog; the observer is tied to the owner's lifecycle,
        // so it and the dialog are released when the activity is destroyed.
        val progressDialog = DialogFragmentProgress()
        mProgressState.observe(owner) { state ->
            if (state.show) {
                progressDialog.tryShow(
                    state.message,
                    owner.supportFragmentManager
                )
            } else {
                progressDialog.tryDismiss()
            }
        }
    }

}
