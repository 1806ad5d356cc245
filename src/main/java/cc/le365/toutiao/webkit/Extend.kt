/*
 * Configures WebViews with fixed settings and two process-wide shared clients, and offers suspend
 * helpers that wait for a page load. setting() installs the clients, hands the chrome client the
 * activity and sends downloads to an outside viewer. blockLoadUrl and blockReload put their
 * continuation into the shared view client's pageListener, keyed by the view, before the load
 * starts. recycle detaches a view, drops its entry and activity from the shared clients, and
 * blanks it.
 */
package cc.le365.toutiao.webkit

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import cc.le365.toutiao.base.api.ApiConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

/**
 * One client instance for the whole process, created on first use; every WebView configured here
 * shares it, so its activity is shared too; page listeners are kept per WebView.
 */
private val mInnerWebViewClient by lazy { CustomerClient() }
private val mInnerWebChromeClient by lazy { CustomerChromeClient() }
val WebView.mInnerWebViewClient
    get() = cc.le365.toutiao.webkit.mInnerWebViewClient
val WebView.mInnerWebChromeClient
    get() = cc.le365.toutiao.webkit.mInnerWebChromeClient

/**
 * The page exchanges a platform login's unionId for its web token here.
 */
val PL_WEB_TOKEN = ApiConstants.appjson_url + "app/web_token"

@SuppressLint("SetJavaScriptEnabled")
fun WebView.setting(activity: AppCompatActivity?) {
    with(settings) {
        allowFileAccess = true
        allowContentAccess = true
        javaScriptEnabled = true
        WebView.setWebContentsDebuggingEnabled(false)
        domStorageEnabled = true
        databaseEnabled = true
        loadsImagesAutomatically = true
        mediaPlaybackRequiresUserGesture = false
        builtInZoomControls = false
        displayZoomControls = false // 设置原生的缩放控件是否显示
        cacheMode = WebSettings.LOAD_NO_CACHE
        setSupportZoom(true)
        // This later assignment overrides the false set above, so pinch zoom works while
        // displayZoomControls keeps the on-screen buttons hidden.
        builtInZoomControls = true
        textZoom = 100
        useWideViewPort = true
        loadWithOverviewMode = true
        blockNetworkImage = false
    }
    isFocusable = true
    isFocusableInTouchMode = true
    // The shared chrome client keeps the activity passed last, until a later call or a file
    // chooser with another activity replaces it or this view is recycled.
    mInnerWebChromeClient.apply {
        this.mActivity = activity
    }
    webChromeClient = mInnerWebChromeClient
    webViewClient = mInnerWebViewClient
    // Downloads open the URL in another app. Starting an activity from a non-Activity context
    // needs FLAG_ACTIVITY_NEW_TASK, hence the two branches.
    setDownloadListener { url, _, _, _, _ ->
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.data = Uri.parse(url)
        if (context is Activity) {
            context.startActivity(intent)
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
    Timber.i("userAgentString=> ${settings.userAgentString}")
}
val WebView.title
    get() = mInnerWebChromeClient.title

/**
 * Runs on Main because a WebView must be used on its UI thread. Indexing pageListener with this
 * view replaces any earlier entry for the same view.
 */
suspend fun WebView.blockLoadUrl(url: String) = withContext(Dispatchers.Main) {
    try {
        // After 30000 ms withTimeout throws, and the catch below turns that or any other exception
        // into false.
        withTimeout(30000L) {
            suspendCancellableCoroutine {
                // The continuation is stored before loadUrl so it is in place before the load can
                // report back.
                mInnerWebViewClient.pageListener[this@blockLoadUrl] = it
                loadUrl(url)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}
/**
 * Same flow as blockLoadUrl, but for reload(): 30 s limit, false on timeout or error.
 */
suspend fun WebView.blockReload() = withContext(Dispatchers.Main) {
    try {
        withTimeout(30000L) {
            suspendCancellableCoroutine {
                mInnerWebViewClient.pageListener[this@blockReload] = it
                reload()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}
/**
 * The coroutine is tied to this activity's lifecycle. Any exception from block, cancellation
 * included, is only logged, and block's T result is dropped.
 */
fun <T> AppCompatActivity.tryCatchRun(
    context: CoroutineContext = Dispatchers.Main,
    block: suspend CoroutineScope.(AppCompatActivity) -> T
) {
    lifecycleScope.launch(context) {
        try {
            block(this@tryCatchRun)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

fun WebView.recycle(destroy: Boolean) {
    (parent as? ViewGroup)?.removeView(this)
    // The shared clients let go of this view's load and of its activity.
    mInnerWebViewClient.pageListener.remove(this)
    // The activity is cleared only when it is this view's own context, so another view's activity
    // stays in place.
    if (mInnerWebChromeClient.mActivity === context) mInnerWebChromeClient.mActivity = null
    Timber.e("recycle=> removeAllViews true")
    stopLoading()
    loadUrl("about:blank")
    clearHistory()
    removeAllViews()
    // With false the view is stopped, blanked and cleared but stays alive for reuse.
    if (destroy) {
        destroy()
        Timber.i("destroy")
    } else {
        Timber.i("put into pool")
    }
}
