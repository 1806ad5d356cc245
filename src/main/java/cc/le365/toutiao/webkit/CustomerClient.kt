package cc.le365.toutiao.webkit

import android.content.ContentUris
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.provider.ContactsContract
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import cc.le365.toutiao.webkit.resource.ImageResource

import java.io.File
import java.io.FileInputStream
import java.io.InputStream

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

import timber.log.Timber

class CustomerClient : WebViewClient() {
    /**
     * Every WebView shares this client, so each one's waiting load is kept under that WebView.
     */
    val pageListener = HashMap<WebView, CancellableContinuation<in Boolean>>()
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        return if (url == null) {
            null
        } else {
            // A local response is built only when ImageResource returns null. A null url skips
            // both sources and goes straight to the default handling.
            ImageResource.getResource(view, url)
                ?: localWebResourceResponse(view, url)
        }
            ?: super.shouldInterceptRequest(view, url)
    }


    /**
     * Runs the same chain as the url overload. A null request or url falls through to the default
     * handling.
     */
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        Timber.i("localWebResourceResponse=> " + request?.url)
        return request?.url?.toString()?.let {
            ImageResource.getResource(view, it) ?: localWebResourceResponse(view, it)
        }
            ?: super.shouldInterceptRequest(view, request)
    }

    // Serves contact photos and local image files for local:// URLs
    private fun localWebResourceResponse(view: WebView?, url: String): WebResourceResponse? {
        return when {
            url.startsWith("local://contacts/") -> WebResourceResponse(
                "image/jpg",
                "UTF-8",
                loadContactPhoto(view, url.replace("local://contacts/", ""))
            )
            (url.startsWith("local://")) -> {
                val local: String? =
                    if (url.startsWith("local://")) url.replace("local://", "") else null

                local?.let {
                    val file: File? = File(it).takeIf { it.exists() }
                    file?.run {
                        when {
                            // Only names ending in .png, .jpg or .jpeg are served, and the match
                            // is case-sensitive. Any other file yields null.
                            file.name.endsWith(".png") -> WebResourceResponse(
                                "image/png",
                                "UTF-8",
                                FileInputStream(this)
                            )
                            file.name.endsWith(".jpg") -> WebResourceResponse(
                                "image/jpg",
                                "UTF-8",
                                FileInputStream(this)
                            )
                            file.name.endsWith(".jpeg") -> WebResourceResponse(
                                "image/jpeg",
                                "UTF-8",
                                FileInputStream(this)
                            )
                            else -> null
                        }
                    }
                }
            }
            else -> null
        }

    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Timber.i("CustomerClient=> onPageStarted $url")
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Removing the entry before resuming means each continuation is resumed at most once. One
        // that is no longer active is dropped without being resumed.
        view?.let { pageListener.remove(it) }?.takeIf { it.isActive }?.run {
            resume(true)
        }
        Timber.i("CustomerClient=> onPageFinished $url")
    }

    /**
     * The default behaviour cancels the load when an SSL error occurs.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
        super.onReceivedSslError(view, handler, error)
    }

    private fun loadContactPhoto(view: WebView?, contactId: String): InputStream? {
        // A non-numeric id makes toLong throw. The exception is caught and the method returns
        // null.
        try {
            val uri = ContentUris.withAppendedId(
                ContactsContract.Contacts.CONTENT_URI,
                contactId.toLong()
            )
            // The first call passes false, which asks for the thumbnail. The high-resolution photo
            // is tried only when no thumbnail stream is returned.
            var input = ContactsContract.Contacts.openContactPhotoInputStream(
                view?.context?.contentResolver, uri, false
            )
            if (input == null) {
                input = ContactsContract.Contacts.openContactPhotoInputStream(
                    view?.context?.contentResolver, uri, true
                )
            }
            return input
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
