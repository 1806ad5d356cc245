/*
 * Singleton factory function that builds a new DialogFragmentProgress on every call.
 */
package cc.le365.toutiao.webkit

import core.widget.dialog.DialogFragmentProgress

internal object DialogFragmentProgressFactory : () -> DialogFragmentProgress {
    override fun invoke(): DialogFragmentProgress {
        return DialogFragmentProgress()
    }
}
