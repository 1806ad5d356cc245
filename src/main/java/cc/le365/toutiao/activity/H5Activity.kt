/*
 * Hosts a web page behind a JavaScript bridge. The target address comes from the launching
 * intent's "JUMP_URL" extra. Once the activity is started, it waits for application start-up,
 * binds the web view and swipe-refresh layout to the bridge, then routes to that address.
 * Lifecycle, activity-result and permission callbacks go to the bridge first, and a push payload
 * is handed to page script a second after creation.
 */
package cc.le365.toutiao.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import cc.le365.toutiao.AppApplication
import cc.le365.toutiao.bindLogoutEvent
import cc.le365.toutiao.StartUp
import cc.le365.toutiao.databinding.ActivityH5Binding
import cc.le365.toutiao.webkit.JavaScriptBridge
import cc.le365.toutiao.widget.IRefresh
import core.widget.binding.LifecycleViewBindingProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class H5Activity : AppCompatActivity(), IRefresh {

    /**
     * Null when the intent lacks "JUMP_URL", and then reload routes nowhere.
     */
    private var url: String? = ""

    private val mBinding by object : LifecycleViewBindingProperty<ActivityH5Binding>() {
        override fun getBinding(): ActivityH5Binding = ActivityH5Binding.inflate(layoutInflater)
    }

    /**
     * Obtained once per activity and released in onDestroy.
     */
    private val mJavaScriptBridge = JavaScriptBridge.obtain()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        // Set before the started-state block below, so reload sees it.
        url = intent.getStringExtra("JUMP_URL");
        // 启动完成后绑定网页并加载地址
        lifecycleScope.launchWhenStarted {
            AppApplication.startUp()
            mJavaScriptBridge.bind(this@H5Activity, mBinding.webView, mBinding.swipeRefreshLayout, StartUp(this@H5Activity))
            reload()
        }
        // 处理极光推送过来的参数
        intent.getStringExtra("pushContent")?.let {
            Timber.i("极光推送1=${it}")
            // The payload text is placed unquoted between the parentheses, so it must already be a
            // valid script argument.
            Handler().postDelayed(Runnable {
                mJavaScriptBridge.callJS("openFromMsg($it)")
            }, 1000)
        }
        // 绑定退出登录事件
        bindLogoutEvent()
    }

    private suspend fun reload() {
        // Routing runs on the main thread whatever dispatcher resumed the caller.
        withContext(Dispatchers.Main) {
            url?.let { mJavaScriptBridge.route(it) }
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
        // The bridge is released before super.onDestroy.
        mJavaScriptBridge.release()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A true result means the bridge consumed it, so super is skipped.
        if (mJavaScriptBridge.onActivityResult(requestCode, resultCode, data)) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (mJavaScriptBridge.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    override fun refresh() {
        // Runs in lifecycleScope, so the reload is cancelled if the activity is destroyed.
        lifecycleScope.launch{ mJavaScriptBridge.reload()}
    }

}
