/*
 * Shows a web page under a toolbar, driven by a JavaScript bridge that this activity owns. The
 * page request arrives as the "request" extra. Once the activity is started, app start-up runs and
 * the bridge routes to the request URL. A custom WebViewClient shows a loading view until each
 * page finishes, then sets the toolbar title from the request, or from the page title when the
 * request has none. Lifecycle, activity-result and permission callbacks go to the bridge first,
 * and the default handling runs only if the bridge does not consume them.
 */
package cc.le365.toutiao.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import cc.le365.toutiao.AppApplication
import cc.le365.toutiao.StartUp
import cc.le365.toutiao.bindLogoutEvent
import cc.le365.toutiao.databinding.ActivityH5WithTitleBinding
import cc.le365.toutiao.webkit.JavaScriptBridge
import cc.le365.toutiao.webkit.mInnerWebViewClient
import cc.le365.toutiao.webkit.vo.H5Request
import cc.le365.toutiao.widget.IRefresh

import core.widget.binding.LifecycleViewBindingProperty
import core.widget.setSelfActionBar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class H5WithTitleActivity : AppCompatActivity(), IRefresh {
    /**
     * Filled in onCreate from the "request" extra and null if that extra is missing; reload() then
     * routes nothing and the title falls back to the page title.
     */
    private var mRequest: H5Request? = null
    /**
     * Bound in onCreate and released in onDestroy; the lifecycle and result overrides below all
     * forward to it.
     */
    private val mJavaScriptBridge = JavaScriptBridge.obtain()

    private val mBinding: ActivityH5WithTitleBinding by object : LifecycleViewBindingProperty<ActivityH5WithTitleBinding>() {
        override fun getBinding() = ActivityH5WithTitleBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        setSelfActionBar(mBinding.toolBar)
        mRequest = intent.getParcelableExtra("request")
        // Binding happens before the coroutine below calls route(), so the bridge already holds
        // the web view when routing starts.
        mJavaScriptBridge.bind(this, mBinding.webView, null, StartUp(this))
        mBinding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Only http(s) links are loaded here; other schemes fall back to the default handling
                if (!(url.startsWith("http:") || url.startsWith("https:")))
                    return false
                view.loadUrl(url)
                return true
            }

            // Each navigation hides the web view behind the loading view; a non-empty request
            // title is shown right away.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                mRequest?.title?.let {
                    if (it.isNotEmpty())
                        mBinding.toolBarTitle.text = it
                }
                mBinding.rlLoading.visibility = View.VISIBLE
                mBinding.webView.visibility = View.GONE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The shared client resumes the route() that waits for this page
                mBinding.webView.mInnerWebViewClient.onPageFinished(view, url)
                // With a null or empty request title, the page's own title is used once loading
                // ends.
                if (mRequest?.title.isNullOrEmpty())
                    mBinding.toolBarTitle.text = mBinding.webView.title
                mBinding.rlLoading.visibility = View.GONE
                mBinding.webView.visibility = View.VISIBLE
            }
        }
        // Runs only while the activity is at least STARTED; reload() is called only after
        // startUp() returns.
        lifecycleScope.launchWhenStarted {
            AppApplication.startUp()
            reload()
            // Plain let instead of ?.let, so a null request also reaches the page-title branch.
            mRequest?.title.let {
                if (!it.isNullOrEmpty())
                    mBinding.toolBarTitle.text = it
                else
                    mBinding.toolBarTitle.text = mBinding.webView.title
            }
        }
        bindLogoutEvent() //绑定用户退出通知事件
    }

    private suspend fun reload() {
        withContext(Dispatchers.Main) {
            // Returns without routing when the request or its URL is null.
            val url = mRequest?.url ?: return@withContext
            mJavaScriptBridge.route(url)
        }
    }

    override fun onResume() {
        super.onResume()
        mJavaScriptBridge.onResume()
    }

    override fun onPause() {
        super.onPause()
        mJavaScriptBridge.onPause()
    }

    override fun onDestroy() {
        // Released before super.onDestroy() while the activity is still intact.
        mJavaScriptBridge.release()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A true return means the bridge handled the result, so the default handling is skipped.
        if (mJavaScriptBridge.onActivityResult(requestCode, resultCode, data))
            return
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (mJavaScriptBridge.onRequestPermissionsResult(requestCode, permissions, grantResults))
            return
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun refresh() {
        // Reload runs in lifecycleScope, so it is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            mJavaScriptBridge.reload()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        // The toolbar's up arrow acts like the back key.
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
