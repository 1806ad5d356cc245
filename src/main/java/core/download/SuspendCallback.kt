package core.download

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Resumes FileDownloader.download() when the call ends. ProgressInterceptor has already written the
 * body to the temp file, so the response is only closed here.
 */
class SuspendCallback(private val continuation: CancellableContinuation<Unit>) : Callback {
    override fun onResponse(call: Call, response: Response) {
        // Closed before resuming, so the connection is released even when the coroutine was
        // already cancelled.
        response.close()
        // Skips a cancelled or already resumed continuation; resuming it twice would throw.
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        // Also reached when pause() or cancel() cancels the call.
        if (continuation.isActive) {
            continuation.resumeWithException(e)
        }
    }
}
