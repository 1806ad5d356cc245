package core.widget.binding

/**
 * Holds an immutable progress flag and an optional message. HIDE_PROGRESS_STATE is a shared hidden
 * instance.
 */
class ProgressState @JvmOverloads constructor(val show: Boolean = false, val message: String? = null) {
    companion object {
        val HIDE_PROGRESS_STATE = ProgressState(false, null)
    }
}
