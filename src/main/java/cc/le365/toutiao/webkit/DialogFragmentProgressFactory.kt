package cc.le365.toutiao.webkit

import cc.le365.toutiao.widget.DialogFragmentProgress

/**
 * Stateless singleton; every call returns a new progress dialog instance.
 */
internal object DialogFragmentProgressFactory : () -> DialogFragmentProgress {
    override fun invoke(): DialogFragmentProgress {
        return DialogFragmentProgress()
    }
}
