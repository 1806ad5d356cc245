/*
 * Runs one resumable HTTP download of a URL into the file tracked by a FileJournal and shows its
 * progress in a system notification. download() checks the journal, enqueues a ranged OkHttp call
 * through downloadInner and suspends until the call's callback resumes it. The journal then
 * renames the temp file to the target once it is complete, and is flushed. cancel() and pause()
 * share a monitor with download(), so the call, the cancel flag and the downloading flag change
 * together. progressNotify() collects the journal's progress flow into notifyProgress.
 */
package core.download

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Request

class FileDownloader(private val mUrl: String, val mJournal: FileJournal) {
    @Volatile
    private var isCancel = false

    @Volatile
    private var isDownloading = false

    /**
     * Monitor guarding isCancel, isDownloading and mCall, so cancel() and pause() cannot
     * interleave with the start or the end of download().
     */
    private val mMutex = Object()

    fun isCancel(): Boolean = isCancel

    @Volatile
    private var mCall: Call? = null

    /**
     * Collector job of progressNotify, kept so that a new call or cancelNotify stops the previous
     * collection.
     */
    private var mNotifyJob: Job? = null

    private fun downloadInner(callback: SuspendCallback) {
        val requestBuilder = Request.Builder()
            .get()
            .url(mUrl)
            .removeHeader("Pragma")
            .cacheControl(CacheControl.FORCE_NETWORK)
            .addHeader("Accept-Encoding", "gzip")

        // soFar is never negative, so a Range header is always sent: a fresh journal asks for
        // bytes=0-, and one at 400 of 1000 bytes asks for bytes=400-.
        if (mJournal.soFar >= 0) {
            requestBuilder.addHeader("RANGE", "bytes=${mJournal.soFar}-")
        }

        val lastModified = mJournal.lastModified
        // With If-Range, the server sends the whole file with 200 when the stored Last-Modified no
        // longer matches, and FileJournal.init then discards the partial data.
        if (!lastModified.isNullOrEmpty()) {
            requestBuilder.addHeader("If-Range", lastModified)
        }

        val request = requestBuilder.build()

        // Kept in mCall so that pause() can cancel the request in flight from another thread.
        mCall = DownLoadManager.mOkHttpClient.newCall(request)
        mCall?.enqueue(callback)
    }

    suspend fun download(): File? {
        return withContext(Dispatchers.IO) {
            try {
                // isSuccess() first refreshes the journal from disk, so a file that is already
                // complete skips the network and only re-emits progress.
                if (mJournal.isSuccess()) {
                    mJournal.tryEmit()
                } else {
                    // Suspends until the SuspendCallback wrapping this continuation resumes it.
                    // The flags and mCall are set under the monitor, so cancel() sees either no
                    // call yet or the enqueued one.
                    suspendCancellableCoroutine { continuation ->
                        synchronized(mMutex) {
                            isCancel = false
                            isDownloading = true
                            downloadInner(SuspendCallback(continuation))
                        }
                    }
                    // Renames the temp file to the target when soFar equals total.
                    mJournal.success()
                }
            } catch (e: Exception) {
                // Failures are only printed, so download() does not throw; getDownloadFile() below
                // decides the result.
                e.printStackTrace()
            } finally {
                // close() flushes the journal, so the ETag, Last-Modified and total survive for a
                // later resume.
                mJournal.close()
            }
            synchronized(mMutex) {
                mCall = null
                // A cancel, unlike a pause, deletes both the temp and the target file, so
                // getDownloadFile() then returns null.
                if (isCancel()) {
                    mJournal.reset()
                }
                isDownloading = false
            }
            getDownloadFile()
        }
    }

    fun cancel() {
        synchronized(mMutex) {
            isCancel = true
            // While a download is running, the reset is left to the end of download(), which
            // checks isCancel; otherwise the files are deleted at once.
            if (isDownloading) pause() else mJournal.reset()
        }
    }

    /**
     * Keeps the temp file and the journal, so a later download() resumes from the temp file's
     * length. The lock is reentrant, so cancel() can call this while it holds mMutex.
     */
    fun pause() {
        synchronized(mMutex) {
            mCall?.cancel()
            mCall = null
            isDownloading = false
        }
    }

    fun progress(): SharedFlow<Int> = mJournal.progressFlow

    fun getDownloadFile(): File? {
        val file = mJournal.file
        return if (file.exists()) {
            file
        } else {
            null
        }
    }

    fun progressNotify(coroutineScope: CoroutineScope, context: Context, title: String, message: String) {
        mNotifyJob?.cancel()
        // Only one collector runs at a time; collectLatest on Main drops an update that is still
        // running when a newer percentage arrives.
        mNotifyJob = coroutineScope.launch(Dispatchers.Main) {
            progress().collectLatest { progress ->
                notifyProgress(context, title, message, progress)
            }
        }
    }

    fun cancelNotify(context: Context) {
        mNotifyJob?.cancel()
        val systemService = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        systemService.cancel(10)
    }

    private fun notifyProgress(context: Context, title: String, message: String, progress: Int) {
        val systemService = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = "DownLoadManager"
        // Channels are required from Android O onward and are created only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && systemService.getNotificationChannel(channelId) == null) {
            val channel = NotificationChannel(channelId, "下载通知", NotificationManager.IMPORTANCE_DEFAULT)
            systemService.createNotificationChannel(channel)
        }
        // Reaching 100 removes the progress notification instead of showing a full bar;
        // cancelNotify clears the same id.
        if (progress >= 100) {
            systemService.cancel(10)
        } else {
            val notification = NotificationCompat.Builder(context, channelId)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(message)
                .setWhen(System.currentTimeMillis())
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setProgress(100, progress, false)
            systemService.notify(10, notification.build())
        }
    }
}
