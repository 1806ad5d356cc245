/*
 * Hosts the app's web view. On create it opens a splash screen and waits for the container to
 * inflate into a WebView. It then starts the app, binds a JavaScriptBridge to that view and routes
 * it to a start page: the intent's JUMP_URL or what StartUp returns, or, in non-local builds, a
 * saved debug address. Push links from the intent, onNewIntent or AppApplication.getJump go
 * through pushJump. Back-key, activity-result and permission callbacks reach the bridge first, and
 * a connectivity receiver shows a retry dialog while offline.
 */
package cc.le365.toutiao

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import cc.le365.toutiao.databinding.ActivityIndexBinding
import cc.le365.toutiao.webkit.JavaScriptBridge
import cc.le365.toutiao.widget.CustomDialog
import cc.le365.toutiao.widget.INetWorkStateListener
import cc.le365.toutiao.widget.IRefresh
import cc.le365.toutiao.widget.NetWorkStateReceiver

import cn.jpush.android.api.JPushInterface

import com.tencent.bugly.crashreport.CrashReport

import core.widget.binding.LifecycleViewBindingProperty

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class IndexActivity : AppCompatActivity(), IRefresh, INetWorkStateListener {

    companion object {

        /**
         * Set once the bridge is bound; as a companion field it stays true for the rest of the
         * process, across instances of this activity.
         */
        internal var started: Boolean = false

    }

    /**
     * Holds "debug_url", which reload and showInputDialog read and saveDebugUrl writes.
     */
    private val mStorage by lazy { getSharedPreferences("debug", Context.MODE_PRIVATE) }

    /**
     * Assigned only after startup succeeds inside the inflate listener; its commit callback routes
     * the bridge to an empty path and dismisses the dialog only while connect is true.
     */
    internal lateinit var customDialog: CustomDialog

    internal val mBinding by object : LifecycleViewBindingProperty<ActivityIndexBinding>() {
        override fun getBinding(): ActivityIndexBinding = ActivityIndexBinding.inflate(layoutInflater)
    }

    internal var mStartUpUtil: StartUp? = null

    internal var mJavaScriptBridge: JavaScriptBridge? = null

    internal var mJumpUrl: String? = null

    private var countdown: Int = 6

    private val handler = Handler()

    private var runnable: Runnable? = null

    var netWorkStateReceiver: NetWorkStateReceiver? = null

    /**
     * Last state reported by onConnectListener; the retry button does nothing while this is false.
     */
    var connect: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        val sharedPreferences = getSharedPreferences("first_info", Context.MODE_PRIVATE)
        // onResume finishes the activity when exitApp is true, so clearing it here keeps a fresh
        // launch from closing at once.
        sharedPreferences.edit().putBoolean("exitApp", false).apply()
        // The splash opens on top while this activity keeps setting up the web view beneath it.
        startActivity(Intent(this, SplashActivity::class.java))

        initData()
    }

    private var initialize = false

    private var localImage = false

    /**
     * 初始化数据
     */
    private fun initData() {
        /**
         * 跳转URL
         */
        this.mJumpUrl = intent?.getStringExtra("JUMP_URL")
        // Kept so that reload can replay the push link after routing in local builds.
        pushJump = intent?.getStringExtra("pushJump")
        // Set from the intent first, then set again once the startup route is known.
        JavaScriptBridge.loginActivityOpened.set(mJumpUrl == "login")
        // Runs when the container inflates; if the inflated view is not a WebView the cast throws
        // and the catch below absorbs it, leaving the bridge unbound.
        mBinding.container.setOnInflateListener { _, inflated ->
            lifecycleScope.launch {

                try {
                    AppApplication.startUp()

                    /**
                     * 初始化启动助手
                     */
                    mStartUpUtil = StartUp(this@IndexActivity)

                    /**
                     * 初始化JsBridge
                     */
                    mJavaScriptBridge = JavaScriptBridge.obtain()
                    mJavaScriptBridge?.bind(
                        this@IndexActivity, inflated as WebView, null, mStartUpUtil
                    )

                    started = true
                    /**
                     * 配置信息启动，返回路由
                     */
                    val startUp = mStartUpUtil?.startUp()

                    // The intent's route wins: JUMP_URL "login" stays "login", while a null or
                    // empty one takes the route StartUp returned.
                    if (mJumpUrl.isNullOrEmpty()) {

                        mJumpUrl = startUp
                    }

                    JavaScriptBridge.loginActivityOpened.set(mJumpUrl == "login")

                    // Comes after the bridge and mJumpUrl are set, because reload routes the
                    // bridge to mJumpUrl.
                    reload()

                    //实例化
                    if (null == netWorkStateReceiver) {
                        netWorkStateReceiver = NetWorkStateReceiver(this@IndexActivity)
                    }

                    val filter = IntentFilter()
                    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                    // Paired with the unregister in onDestroy.
                    registerReceiver(netWorkStateReceiver, filter)

                    customDialog =
                        CustomDialog(this@IndexActivity, CustomDialog.CommitCallBack {
                            if (connect) {
                                lifecycleScope.launch {
                                    mJavaScriptBridge?.route("")
                                    customDialog.dismiss()
                                }
                            }
                        })

                } catch (e: Exception) {
                    // A failure here leaves the bridge or StartUp null; later calls use ?. and so
                    // are skipped.
                    e.printStackTrace()
                } finally {

                    // Runs whether startup failed or not, so non-local builds always get a working
                    // settings button that opens the address dialog.
                    if (BuildConfig.isLocal) {
                        mBinding.btnSetting.visibility = View.GONE
                    } else {
                        mBinding.btnSetting.visibility = View.VISIBLE
                        mBinding.btnSetting.setOnClickListener {
                            lifecycleScope.launch {
                                showInputDialog()
                            }
                        }

                    }
                }
                // Local builds check for an upgrade up to three times, 3 seconds apart; the first
                // result of 1 triggers one refresh and stops, so there is at most one refresh
                // within about 9 seconds.
                if (BuildConfig.isLocal) {

                    delay(3 * 1000)
                    if (mStartUpUtil?.checkUpgrade() == 1) {
                        refresh()
                        return@launch
                    }
                    delay(3 * 1000)
                    if (mStartUpUtil?.checkUpgrade() == 1) {
                        refresh()
                        return@launch
                    }
                    delay(3 * 1000)
                    if (mStartUpUtil?.checkUpgrade() == 1) {
                        refresh()
                    }
                }
            }
        }
        // Inflation waits until the activity is at least started, and inflating is what fires the
        // listener above.
        lifecycleScope.launchWhenStarted {
            mBinding.container.inflate()
        }
    }

    override fun onResume() {
        super.onResume()

        val sharedPreferences = getSharedPreferences("first_info", Context.MODE_PRIVATE)

//获取用户首次打开APP的flag
        val firstLoad: Boolean = sharedPreferences.getBoolean("firstLoad", true)

        // finish() does not return early, so the setup below still runs in this call.
        if (sharedPreferences.getBoolean("exitApp", false)) {
            finish()
        }

        // Crash reporting and push setup are skipped while firstLoad is true, which is also the
        // value when the flag was never saved.
        if (!firstLoad) {
            CrashReport.initCrashReport(
                applicationContext, "YOUR_BUGLY_APP_ID", false
            )

		    Timber.d("areNotificationsEnabled = ${NotificationPermissionUtils.hasNotificationPermission(this@IndexActivity)}")

		    // Push starts only with notification permission; the registration ID is stored in the
		    // bridge so web pages can read it.
		    if (NotificationPermissionUtils.hasNotificationPermission(this@IndexActivity)) {
			JPushInterface.init(this@IndexActivity)

			val reg: String = JPushInterface.getRegistrationID(applicationContext)
			Timber.i("registrationID =$reg")

			mJavaScriptBridge?.setStorage("registrationID", reg)
		    }
        }

        mJavaScriptBridge?.onResume()

        // A pending jump from AppApplication is checked on every resume; null or empty values are
        // ignored.
        lifecycleScope.launch {
            AppApplication.getJump()?.takeIf { it.isNotEmpty() }?.let {
                pushJump(it)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        mJavaScriptBridge?.onPause()
    }

    /**
     * Runs on the main thread because routing drives the WebView; callers may be on any
     * dispatcher.
     */
    internal suspend fun reload() = withContext(Dispatchers.Main) {
        Timber.i("reload=> mJumpUrl=$mJumpUrl")

        if (BuildConfig.isLocal) {
            // A null mJumpUrl routes to "".
            mJavaScriptBridge?.route(mJumpUrl ?: "")
            this@IndexActivity.pushJump?.takeIf { it.isNotEmpty() }?.let {
                pushJump(it)
            }
        } else {

            Timber.i("reload=> debug_url=${mStorage.getString("debug_url", null)}")

            val url = mStorage.getString("debug_url", null)

            // With no saved address the dialog opens; its OK button saves the text and calls
            // reload again.
            url?.let { mJavaScriptBridge?.route(it) } ?: showInputDialog()
        }
    }

    override fun onDestroy() {
        mStartUpUtil?.cancel()
        mJavaScriptBridge?.release()
        netWorkStateReceiver?.let { unregisterReceiver(it) }
        super.onDestroy()
    }

    internal suspend fun showInputDialog() = withContext(Dispatchers.Main) {
        val editText = EditText(this@IndexActivity).apply {
            // Prefills the saved address, or the default when none is stored.
            setText(mStorage.getString("debug_url", "http://203.0.113.10:4610/toutiao/"))
        }

        AlertDialog.Builder(this@IndexActivity).apply {

            setView(editText)

            setPositiveButton("确定") { dialog, which ->

                val url = editText.text.toString()

                // Whatever was typed, even empty text, is saved and then routed by reload.
                saveDebugUrl(url)
            }
        }.show()

    }

    private fun saveDebugUrl(url: String) {
        lifecycleScope.launch {
            mStorage.edit().putString("debug_url", url).apply()
            reload()
        }
    }

    /**
     * 这里要设置点击后退键，webWidget的网页后退，并不是返回上一个activity
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back moves through web history first; when the bridge cannot go back or is null, the
        // home screen is shown instead of finishing, and the key is consumed either way.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            /**
             * 退出程序时不弹出提示对话框
             */
            if (mJavaScriptBridge?.goBack() != true) {
                val home = Intent(Intent.ACTION_MAIN)
                home.addCategory(Intent.CATEGORY_HOME)
                startActivity(home)
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The bridge answers first; true means it handled the result.
        if (mJavaScriptBridge?.onActivityResult(requestCode, resultCode, data) == true) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {

        // Same order as activity results: the bridge first, the default handling only when it
        // returns something other than true.
        if (mJavaScriptBridge?.onRequestPermissionsResult(
                requestCode, permissions, grantResults
            ) == true
        ) {
            return
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Invoked by the upgrade checks during startup.
     */
    override fun refresh() {
        lifecycleScope.launch {
            mJavaScriptBridge?.reload()
        }
    }

    private var pushJump: String? = null

    /**
     * 处理推送跳转链接
     */
    private fun pushJump(url: String) {
        Timber.i("PushSchemeActivity=> $url")
        val h5String = url.getQueryParameter("h5") ?: "0"

        if (h5String == "chat") {
            val replace =
                url.replace("?h5=chat", "")
            lifecycleScope.launch {
                mJavaScriptBridge?.route(replace)
            }
        } else if (url.contains("http://") || url.contains("https://") || url.contains("&from=topic") || url.contains(
                "?from=topic"
            )
        ) {
            startH5(url)
        } else {
            lifecycleScope.launch {
                mJavaScriptBridge?.route(url)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Overwrites the stored push link, so a later reload replays the newest one.
        pushJump = intent?.getStringExtra("pushJump")

        Timber.i("onNewIntent=> $pushJump")

        pushJump?.let { pushJump(it) }

    }

    private fun getVersionName(): String? {
        // 获取packagemanager的实例
        val packageManager = packageManager
        return try {
            // An unknown package returns "" instead of a version name.
            packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    override fun onConnectListener(connect: Boolean) {
        this.connect = connect
        // Only a lost connection shows the dialog; getting it back does not dismiss it, and
        // pressing retry routes the bridge once connect is true.
        if (!connect) {
            customDialog.apply {
                show()
                setCancelButtonInvisible()
                setButtonContent("重试")
                setContent("当前网络不可用，请重试")
            }
        }
    }

}
