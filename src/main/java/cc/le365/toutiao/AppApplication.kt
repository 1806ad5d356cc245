/*
 * Sets up process-wide state when the app starts and offers static helpers for toasts, push
 * routing and closing activities. onCreate stores the instance and registers a shared
 * AppLifecycleCallbacks, whose activity list backs isIndexTop, getPreActivity and closePage. It
 * also starts two collectors that turn messages sent through toast and toastBanner into Toast
 * views with custom layouts. Heavier setup waits for startUp, which must run only after onCreate
 * has assigned mApplication, and does the download, bridge, font scale and gallery setup at most
 * once.
 */
package cc.le365.toutiao

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.multidex.MultiDexApplication
import cc.le365.toutiao.webkit.JavaScriptBridge
import cn.finalteam.galleryfinal.CoreConfig
import cn.finalteam.galleryfinal.GalleryFinal
import cn.finalteam.galleryfinal.ThemeConfig
import core.common.GlobalCoroutineScope
import core.download.DownLoadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import android.app.Activity

class AppApplication : MultiDexApplication() {

    companion object {
        /**
         * Assigned in onCreate; reading it before then throws
         * UninitializedPropertyAccessException, as the companion startUp would.
         */
        lateinit var mApplication: AppApplication

        private val mAppLifecycleCallbacks =
            AppLifecycleCallbacks()

        /**
         * Pending route set by pushJump and consumed once by getJump.
         */
        private var pushJump: String? = null

        /**
         * With no replay, a message emitted while no collector is subscribed is lost; up to three
         * can queue for a slow collector and a fourth evicts the oldest, so tryEmit never has to
         * suspend.
         */
        private val toast = MutableSharedFlow<String>(
            extraBufferCapacity = 3,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

        private val toastBanner = MutableSharedFlow<ToastInfo>(
            extraBufferCapacity = 3,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

        suspend fun startUp() {
            mApplication.startUp()

        }

        fun isIndexTop(): Boolean {
            Timber.i("PushSchemeActivity => mAppLifecycleCallbacks.activityList.size=${mAppLifecycleCallbacks.activityList.size}")
            // True only when the list holds exactly one activity that was created and not yet
            // destroyed or closed.
            return  mAppLifecycleCallbacks.activityList.size == 1
        }

        fun isIndexFront(): Boolean {
            return mAppLifecycleCallbacks.indexActivityState
        }

        fun pushJump(route: String) {
            pushJump = route
        }

        fun getJump(): String? {
            // apply returns the value read before its block runs, so the old route is returned
            // while the field is cleared, making each route readable only once.
            return pushJump.apply { pushJump = null }
        }

        fun toast(msg: String) {
            toast.tryEmit(msg)
        }

        fun toastBanner(title: String, content: String) {
            toastBanner.tryEmit(ToastInfo(title, content, 1))
        }
        suspend fun closePage(count: Int) {
            withContext(Dispatchers.Main) {
                // Walks from the newest entry downward: with five tracked activities and count 2,
                // indexes 4 and 3 are removed and finished; a count of 0 or less finishes none.
                var cnt = 1
                var i = mAppLifecycleCallbacks.activityList.size - 1
                // Finish up to `count` activities from the top of the stack
                while (i >= 0 && cnt <= count) {
                    // The entry leaves the list before it finishes, so the later removal in
                    // onActivityDestroyed finds nothing.
                    mAppLifecycleCallbacks.activityList.removeAt(i).suspendFinish()
                    cnt++
                    i--
                }
            }
        }
        private suspend fun Activity.suspendFinish() {
            // finish() runs on the main thread, where closePage runs this loop.
            withContext(Dispatchers.Main) {
                finish()
            }
        }
        /**
         * Returns the entry just before the receiver in creation order: for [A, B, C], receiver C
         * gives B and A gives null, while an activity missing from the list gives the last entry.
         */
        fun Activity.getPreActivity(): Activity? {
            var preActivity: Activity? = null
            for (activity in mAppLifecycleCallbacks.activityList) {
                if (this != activity) {
                    preActivity = activity
                } else {
                    break
                }
            }
            Timber.i("refresh=> getPreActivity $preActivity ")
            return preActivity
        }
    }

    /**
     * Together with mInit, this lets the startUp body run once even when several coroutines call
     * it at the same time.
     */
    private val mMutexInit = Mutex()
    private var mInit = false

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        mApplication = this
        PushChannelManager.initPushChannel(this)
        registerActivityLifecycleCallbacks(mAppLifecycleCallbacks)
        // Chains to the handler that was installed before, so a crash is logged and still reaches
        // the earlier handler.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            Timber.d(thread.name)
            throwable.printStackTrace()
            defaultHandler?.uncaughtException(thread, throwable)
        }
        GlobalCoroutineScope.launch {
            launch {
                // Each message inflates a fresh view; collectLatest cancels a block that is still
                // running when a newer message arrives.
                toast.asSharedFlow().collectLatest {
                    val toastMsg = Toast(applicationContext)
                    val view = View.inflate(applicationContext, R.layout.layout_toast_message, null)
                    view.findViewById<TextView>(R.id.tvMessage)!!.text = it
                    toastMsg.view = view
                    toastMsg.setGravity(Gravity.CENTER, 0, 0)
                    toastMsg.duration = Toast.LENGTH_SHORT
                    toastMsg.show()
                }
            }
            launch {
                toastBanner.asSharedFlow().collectLatest {
                    val toastMsg = Toast(applicationContext)
                    val view = View.inflate(applicationContext, R.layout.layout_toast_banner, null)
                    view.findViewById<TextView>(R.id.txtTitle)!!.text = it.title
                    view.findViewById<TextView>(R.id.txtContent)!!.text = it.content
                    toastMsg.view = view
                    // Places the banner at the top, offset 100 pixels down, unlike the centered
                    // plain toast.
                    toastMsg.setGravity(Gravity.TOP, 0, 100)
                    toastMsg.duration = Toast.LENGTH_SHORT
                    toastMsg.show()
                }
            }
        }
    }

    suspend fun startUp() {
        // Switches to the main thread before taking the lock, so every initialization step below
        // runs there.
        withContext(Dispatchers.Main) {
            mMutexInit.withLock {
                if (!mInit) {
                    DownLoadManager.init(this@AppApplication)
                    JavaScriptBridge.init(this@AppApplication)
                    //获取Resources
                    val res = super.getResources()
                    //获取Configuration
                    val config = Configuration()
                    config.setToDefaults() //重置为默认值
                    // Pins text to scale 1 whatever the system font size is; setToDefaults first
                    // resets the other configuration fields.
                    config.fontScale = 1f
                    //使参数生效
                    res.updateConfiguration(config, res.displayMetrics)
                    val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                    // Wraps whatever handler is current at this point, including the one set in
                    // onCreate, so a crash passes through both logging layers.
                    Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
                        Timber.d(thread.name)
                        throwable.printStackTrace()
                        defaultHandler?.uncaughtException(thread, throwable)
                    }
                    val primaryColor = Color.parseColor("#0377E4")
                    val accentColor = Color.parseColor("#D5250A")
                    val theme = ThemeConfig.Builder()
                        .setTitleBarBgColor(primaryColor)
                        .setFabNornalColor(primaryColor)
                        .setFabPressedColor(accentColor)
                        .setCheckSelectedColor(primaryColor)
                        .setCropControlColor(primaryColor)
                        .build()
                    val folder = getExternalFilesDir("gallery")
                    // Taken photos and edited images share the gallery folder under the app's
                    // external files directory.
                    val coreConfig = CoreConfig.Builder(this@AppApplication, GlideImageLoader(), theme)
                        .setTakePhotoFolder(folder)
                        .setEditPhotoCacheFolder(folder)
                        .setPauseOnScrollListener(GlidePauseOnScrollListener(false, true))
                        .build()
                    GalleryFinal.init(coreConfig)
                    // Set last, so an exception earlier in the block leaves mInit false, and
                    // withLock releases the mutex so a later startUp call runs the whole block
                    // again.
                    mInit = true
                }
            }
        }

    }
}
