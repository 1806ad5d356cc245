/*
 * Keeps one FileDownloader per URL in a singleton coroutine scope on the IO dispatcher and exposes
 * download, progress, notification, pause and cancel calls by URL. init must run first to store
 * the application and a root folder under the app's external Downloads directory, which the URL
 * entry points check through ensureRootPathAndUrl. Downloaders are created once under a lock,
 * keyed by the URL's MD5 hex, and each writes to a file named by that hash plus the URL's suffix.
 */
package core.download

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import core.common.network.RetrofitFactory
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okio.ByteString.Companion.encodeUtf8

object DownLoadManager:CoroutineScope {
    /**
     * Stays null until init runs, or when getExternalFilesDir returns null because external
     * storage is unavailable.
     */
    private var rootPath:String?=null
    override val coroutineContext: CoroutineContext = Dispatchers.IO
    internal lateinit var mApplication: Application
     fun init(application: Application) {
         mApplication = application
         rootPath=application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath
    }

    /**
     * 多个文件
     */
    private val fileDownloaders = HashMap<String, FileDownloader>()

    internal val mOkHttpClient: OkHttpClient by lazy {
        RetrofitFactory.createOkHttpClient(
            false, 5L, 2
        ).addInterceptor(ProgressInterceptor()).build()
    }




    /**
     * Throws a plain Exception for an empty URL or a missing root path; the URL's format is not
     * checked here.
     */
    internal fun ensureRootPathAndUrl(url:String){
        if (url.isEmpty()){
            throw Exception("url 不能为空")
        }
        if (rootPath.isNullOrEmpty()){
            throw Exception("rootPath为空,DownLoadManager 需要初始化!")
        }
    }

    private fun getFileDownloader(url: HttpUrl): FileDownloader {
        return  getFileDownloader(url.toString())
    }

    fun getFileJournal(url: HttpUrl):FileJournal{
        return getFileDownloader(url).mJournal
    }

    private fun getFileDownloader(url: String): FileDownloader {
     return   synchronized(fileDownloaders){
            // The same URL string always gives the same key, so repeat calls share one downloader
            // and one file.
            val fileKey = url.encodeUtf8().md5().hex()

            var fileDownloader = fileDownloaders[fileKey]

            if (fileDownloader == null) {
                // The suffix is everything after the last dot of the URL's last path segment, so no
                // query string or host dot ends up in the file name.
                val name = url.substringBefore('?').substringBefore('#').substringAfterLast('/')
                val index = name.lastIndexOf(".")
                // For a URL ending in /app.apk?v=2 the name is app.apk, the dot index is 3 and the
                // suffix is .apk; a last segment without a dot gives .unknown.
                val suffix = if (index != -1) {
                    name.substring(index)
                } else {
                    ".unknown"
                }
                val dir = File(rootPath!!)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                val realPath = "$rootPath/$fileKey$suffix"
                fileDownloader = FileDownloader(url, FileJournal(File(realPath)))
                fileDownloaders[fileKey]=fileDownloader
            }
            fileDownloader
        }
    }



   /**
    * Makes a single attempt on the IO dispatcher and returns FileDownloader.download's result; its
    * exceptions, including the init check, reach the caller.
    */
   suspend fun downloadBlock(url: String): File? {
        return withContext(Dispatchers.IO) {
            ensureRootPathAndUrl(url)
            val fileDownloader = getFileDownloader(url)
            fileDownloader.download()
        }
    }



    fun progressNotify(url: String,title:String,message:String) {
        ensureRootPathAndUrl(url)
        getFileDownloader(url).progressNotify(this,mApplication,title,message)
    }






    /**
     * 失败后每3秒重试，直到下载成功或任务被取消，结束后取消通知
     */
    fun downLoad(url: String, action:(File) -> Unit) {
        // Checked on the caller's thread, so a missing init throws here instead of inside the
        // coroutine.
        ensureRootPathAndUrl(url)
           launch {
                val fileDownloader = getFileDownloader(url)
                // Repeats until download returns a file or the downloader reports cancellation; a
                // null result or an exception waits 3 seconds and tries again, with no attempt
                // limit.
                while (!fileDownloader.isCancel()) {
                    try {
                        val result = fileDownloader.download()
                        if (result != null) {
                             action.invoke(result)
                            break
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    delay(3000)
                }
                fileDownloader.cancelNotify(mApplication)
            }
    }


    /**
     * 取消通知
     */
    fun cancelNotify(url: String) {
        ensureRootPathAndUrl(url)
        getFileDownloader(url).cancelNotify(mApplication)
    }
    /**
     * 取消任务
     */
    fun cancel(url: String) {
        ensureRootPathAndUrl(url)
        getFileDownloader(url).let {
            it.cancel()
            it.cancelNotify(mApplication)
        }
    }

    fun pause(url: String) {
        ensureRootPathAndUrl(url)
        getFileDownloader(url).let {
            it.pause()
            it.cancelNotify(mApplication)
        }
    }


    fun progress(url:String):Flow<Int>{
        ensureRootPathAndUrl(url)
       return getFileDownloader(url).progress()
    }

    fun getDownLoadFile(url: String):File?{
        ensureRootPathAndUrl(url)
      return getFileDownloader(url).getDownloadFile()
    }


    /**
     * 安装应用
     */
    fun installApk(file: File,fileProvider:String?=null) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The read grant lets the installer open the content URI, and NEW_TASK is required when
        // starting an activity from an Application context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        var apkUri: Uri? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(mApplication,
                "${fileProvider?:(mApplication.packageName+".FileProvider")}", file)
        }
        else {
            apkUri = Uri.fromFile(file)
        }
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        mApplication.startActivity(intent)

    }



}
