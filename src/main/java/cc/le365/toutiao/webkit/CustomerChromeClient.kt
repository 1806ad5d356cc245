/*
 * Connects a WebView to its host activity: console messages go to the log, alerts become toasts,
 * the page title is kept, and file inputs are served by a system chooser. A file pick runs as a
 * coroutine on the activity's lifecycle scope. It asks for read permission, starts the chooser
 * intent and turns the result into URIs. It then resolves the first URI to a local path, copying
 * content into the cache dir on Q and above. The URIs reach the page only when the measured video
 * length is at most 30 seconds.
 */
package cc.le365.toutiao.webkit

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.FileUtils
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.MimeTypeMap
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import cc.le365.toutiao.AppApplication
import cc.le365.toutiao.toast
import cc.le365.toutiao.widget.FileConUtils

import core.common.GSON
import core.permission.Permission
import core.request.resultCode
import core.request.requestIntent

import java.io.File
import java.io.FileOutputStream

import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class CustomerChromeClient : WebChromeClient() {
    /**
     * Host used for the permission request, launching the chooser and the coroutine scope; a
     * chooser call replaces it with the WebView's context when that is an AppCompatActivity.
     */
    internal var mActivity: AppCompatActivity? = null

    /**
     * Set from onReceivedTitle; holds an empty string until a title arrives or when the page
     * reports none.
     */
    var title: String = ""
        private set


    /**
     * Only non-null message text is logged; whether the message is also handled elsewhere is left
     * to the superclass return value.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        consoleMessage?.message()?.let{
            Timber.i( "console-> $it" )
        }

        return super.onConsoleMessage(consoleMessage)
    }


    /**
     * The alert is shown as a toast instead of a dialog, and the result is cancelled so the page's
     * alert call returns at once; true tells the WebView it was handled.
     */
    override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        message?.let { AppApplication.toast(it) }
        result?.cancel()
        return true
    }


    /**
     * Returns true before the pick finishes, so the WebView waits for filePathCallback, which the
     * coroutine's finally block answers even when permission is denied or the chooser throws.
     */
    override fun onShowFileChooser(
        webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ): Boolean {
        Timber.i( "onShowFileChooser")
        // The picker opens from the activity that shows this WebView, not the last one configured.
        (webView?.context as? AppCompatActivity)?.let { mActivity = it }

        // With no activity to launch from, false makes the WebView treat the chooser as not
        // handled.
        if (mActivity == null) {
            return false
        }

        mActivity!!.lifecycleScope.launch(Dispatchers.Main) {
            var result: Intent? = null
            var uris: Array<Uri>? = null

            try {
                val permission = Permission(mActivity!!)
                val readPermission = Manifest.permission.READ_EXTERNAL_STORAGE
                val granted = permission.request(readPermission)
                if (!granted) {
                    toast("权限拒绝!")
                } else {
                    val acceptTypes = fileChooserParams.acceptTypes

                    Timber.i( "onShowFileChooser=> " +
                                fileChooserParams?.run {
                                    "acceptTypes : ${GSON.toJson(acceptTypes)}"
                                }?: "")


                    // createIntent reflects the page's accept attribute; the full acceptTypes
                    // array is added as EXTRA_MIME_TYPES only when it has entries.
                    val intent = fileChooserParams.createIntent()
                    fileChooserParams.acceptTypes?.run {
                        if (isNotEmpty()) {
                            intent.putExtra(Intent.EXTRA_MIME_TYPES, this)
                        }
                    }

                    result = mActivity!!.requestIntent(intent)

                    result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                    // Below Q a document URI is used as is as a one-element array, while other
                    // URIs and all results on Q and above go through parseResult, which yields
                    // null for a non-OK result code.
                    uris =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        FileChooserParams.parseResult( result.resultCode, result)
                    } else {
                        if (!DocumentsContract.isDocumentUri(mActivity!!, result.data)) {
                            FileChooserParams.parseResult(result.resultCode, result)
                        } else {
                            result.data?.let { arrayOf(it) }
                        }

                    }
                }
            } catch (e: Exception) {
                toast("打开文件选择失败")
                Timber.e(e)
            } finally {
                // Only the first picked URI is resolved and measured, so with several picks the
                // others are passed on unchecked.
                val pickedUri = uris?.get(0)

                Timber.e( "onShowFileChooser => pickedUri=$pickedUri " )

                // The copy and the metadata read run off the main thread. A path that cannot be
                // made, for example when the copy fails, counts as unresolved.
                var localVideoDuration = withContext(Dispatchers.IO) {
                    val realFilePath = try {
                        pickedUri?.let {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                mActivity!!.applicationContext.uriToFileQ(it)
                            } else {
                                // The branch repeats the document-URI test used when building
                                // uris, so each kind of URI is resolved by the helper that suits
                                // it.
                                if (!DocumentsContract.isDocumentUri(mActivity!!, result?.data)) {
                                    mActivity!!.applicationContext.getRealFilePath(it)
                                } else {
                                    FileConUtils().getPath(mActivity!!.applicationContext, it)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Timber.e(e)
                        null
                    }


                    Timber.e( "onShowFileChooser => realFilePath=$realFilePath " )

                    // A null path becomes the text "null" here; setDataSource then throws inside
                    // getLocalVideoDuration, which returns 0, so the pick is accepted.
                    getLocalVideoDuration(realFilePath.toString())
                }

                Timber.e( "onShowFileChooser => localVideoDuration=$localVideoDuration " )
                Timber.e( "onShowFileChooser => onReceiveValue " )


                // Durations are whole seconds truncated from milliseconds: 30999 ms gives 30 and
                // passes, 31000 ms gives 31 and is refused with a toast. Non-video files measure 0
                // and pass.
                if(localVideoDuration <= 30){
                    filePathCallback.onReceiveValue(uris ?: FileChooserParams.parseResult(0, null))
                }else{
                    filePathCallback.onReceiveValue(FileChooserParams.parseResult(0, null))
                    AppApplication.toast("视频时长不能超过30秒")
                }
            }

        }

        return true
    }




    /**
     * A missing or file scheme gives the URI path directly; a content URI is queried for the DATA
     * column, and null is returned when the cursor is empty or lacks that column.
     */
    private fun Context.getRealFilePath(uri: Uri?): String? {
        if (uri == null) {
            return null
        }

        var data: String? = null
        val scheme = uri.scheme
        if (scheme == null) {
            data = uri.path
        } else if (ContentResolver.SCHEME_FILE == scheme) {
            data = uri.path
        } else if (ContentResolver.SCHEME_CONTENT == scheme) {
            val cursor = contentResolver.query(uri, arrayOf(MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA), null, null, null)
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    var index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    if (index > -1) {
                        data = cursor.getString(index)
                    }
                }
                cursor.close()
            }
        }
        return data
    }

    /**
     * A file URI maps to its path; a content URI is copied to a new cache file named from the
     * current millis, a random 0 to 9998 and the extension of its MIME type. Other schemes, or a
     * stream that fails to open, give null.
     */
    private fun Context.uriToFileQ(uri: Uri): File? {
        var file: File? = null
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            file = File(requireNotNull(uri.path))
        } else if (uri.scheme == ContentResolver.SCHEME_CONTENT) { //一般情况下需要转换为我们可以用的文件路径
            val contentResolver = contentResolver
            val displayName = "${System.currentTimeMillis()}${Random.nextInt(0, 9999)}.${MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri))}"
            val ins = contentResolver.openInputStream(uri)
            if (ins != null) {
                file = File("${cacheDir.absolutePath}/$displayName")
                // android.os.FileUtils.copy needs API 29, which the caller guarantees by checking
                // for Q. Both streams are closed whether or not the copy succeeds.
                ins.use { FileOutputStream(file).use { fos -> FileUtils.copy(ins, fos) } }
            }

        }

        return file
    }


    /**
     * Reads the duration metadata in milliseconds and divides by 1000. Any failure, including a
     * missing duration key, is caught and gives 0. The retriever is released in every case.
     */
    private fun  getLocalVideoDuration(videoPath:String):Int{
        val retriever =  MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            val duration =  retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_DURATION
            );
            return duration!!.toInt() / 1000;//转换成秒
        } catch (e:Exception) {
            e.printStackTrace();
        } finally {
            retriever.release()
        }

        return 0;
    }



    /**
     * A null title is stored as an empty string so the title field is never null.
     */
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        this.title = title?:""
    }

    private fun isImage(mimeType: String): Boolean {
        return mimeType.startsWith("image")
    }


    private fun isVideo(mimeType: String): Boolean {
        return mimeType.startsWith("video")
    }


    private fun isAudio(mimeType: String): Boolean {
        return mimeType.startsWith("audio")
    }


    private fun isGif(mimeType: String): Boolean {
        return mimeType.startsWith("image/gif")
    }


}
