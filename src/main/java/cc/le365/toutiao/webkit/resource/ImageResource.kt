package cc.le365.toutiao.webkit.resource

import android.webkit.MimeTypeMap
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.bumptech.glide.Glide
import java.io.FileInputStream
import timber.log.Timber

/**
 * Serves the page's http(s) images through Glide's disk cache, shared with the app's own images.
 */
object ImageResource {

    fun getResource(view: WebView?, url: String): WebResourceResponse? {
        val context = view?.context ?: return null
        if (!url.startsWith("http://") && !url.startsWith("https://")) return null
        val extension = MimeTypeMap.getFileExtensionFromUrl(url).lowercase()
        if (extension !in setOf("jpg", "jpeg", "png", "gif", "webp")) return null
        return try {
            val file = Glide.with(context.applicationContext).downloadOnly().load(url).submit().get()
            WebResourceResponse(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension), null, FileInputStream(file))
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }
}
