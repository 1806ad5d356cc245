/*
 * Connects an activity's WebView to page JavaScript: bind stores the activity, WebView,
 * pull-to-refresh view and startup helper, then registers this object so every
 * @JavascriptInterface method can be called from the page. Those calls arrive on a WebView
 * background thread; most guard on the bound activity, run their work through tryCatchRun and hand
 * it to an action object. Results flow back to the page as script strings evaluated in the
 * WebView, wrapped in try/catch so page errors are only logged to the console. The companion holds
 * process-wide state (application, local project, preferences and an in-memory key map), and init
 * must run before route is used. After release sets recycled, activity results, onResume and
 * evaluateJsFunction stop touching the page.
 */
package cc.le365.toutiao.webkit

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cc.le365.toutiao.AppApplication
import cc.le365.toutiao.BuildConfig
import cc.le365.toutiao.GalleryHelper
import cc.le365.toutiao.R
import cc.le365.toutiao.StartUp
import core.widget.dialog.DialogFragmentProgress
import cc.le365.toutiao.widget.IRefresh
import cc.le365.toutiao.widget.ShareImgSdkUtil
import cc.le365.toutiao.widget.ShareSdkUtil
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import com.baoyz.actionsheet.ActionSheet
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import core.common.get
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Instances come only from obtain; each one serves a single activity/WebView pair between bind and
 * release.
 */
class JavaScriptBridge private constructor() {

    /**
     * Set by release and checked before results or callbacks reach the page; nothing in this class
     * sets it back to false.
     */
    var recycled: Boolean = false
    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    var mWebView: WebView? = null
    private var mStartUp: StartUp? = null
    /**
     * Starts true, so the first onResume after creation does not call the page; onPause clears it,
     * so the next onResume calls the page's onResume() exactly once.
     */
    private val resume = AtomicBoolean(true)
    /**
     * Serialises route so that two concurrent calls cannot interleave the URL comparison with the
     * load.
     */
    private val mMutexRoute = Mutex()
    /**
     * One dialog instance is shared by showLoading and hideLoading, so a hide dismisses whichever
     * show came before it; it is created on first use.
     */
    private val mDialogFragmentProgress: DialogFragmentProgress by lazy {
         DialogFragmentProgress()
    }

    var mActivity: AppCompatActivity? = null

    /**
     * Receives the camera and storage permission results that onGalleryPermissionsResult routes to
     * it.
     */
    val galleryHelper = GalleryHelper()

    fun bind(
        activity: AppCompatActivity,
        webView: WebView,
        swipeRefreshLayout: SwipeRefreshLayout?,
        startUp: StartUp?
    ) {
        mActivity = activity
        mWebView = webView
        mSwipeRefreshLayout = swipeRefreshLayout
        mWebView?.setting(activity)

        // The object becomes window.app in the page, and only its @JavascriptInterface methods are
        // reachable from script.
        mWebView?.addJavascriptInterface(this, BRIDGE_NAME)

        // Pull-to-refresh reloads the page through reload, which also drives the spinner state.
        mSwipeRefreshLayout?.setOnRefreshListener {
            val activity = mActivity
            if (activity != null)
            activity.tryCatchRun {
                reload()
            }
        }
        // Refresh stays off until the page turns it on with setRefreshEnable(true).
        mSwipeRefreshLayout?.isEnabled = false
        mStartUp = startUp
    }

    @JavascriptInterface
    fun toast(json: String) = cc.le365.toutiao.toast(json)

    companion object {
        // JSON error payload with code 1, visible to the rest of the module.
        internal const val UPLOAD_ERROR = "{\"code\":1}"
        private const val BRIDGE_NAME = "app"
        // Process-wide, so it is shared by every bridge: jumpLogin claims it to open at most one
        // login screen, and logout releases it.
        val loginActivityOpened = AtomicBoolean(false)
        // Request code under which onActivityResult expects a scan result.
        const val QR_CODE = 8193
        const val REQUEST_CAMERA_ACCESS_PERMISSION = GalleryHelper.REQUEST_CAMERA_ACCESS_PERMISSION
        const val REQUEST_WRITE_EXTERNAL_STORAGE_ACCESS_PERMISSION = GalleryHelper.REQUEST_WRITE_EXTERNAL_STORAGE_ACCESS_PERMISSION
        private lateinit var mApplication: AppApplication
        private lateinit var mLocalProject: LocalProject
        fun init(application: AppApplication) {
            mApplication = application
            // The local project lives beside the external cache directory; the !! calls throw if
            // external storage or its parent is unavailable.
            mLocalProject = LocalProject(application.externalCacheDir!!.parent!!, "toutiao")
            mStorage = application.getSharedPreferences("JavaScriptBridge", Context.MODE_PRIVATE)
        }

        fun obtain() = JavaScriptBridge()

        // In-memory only and shared by all bridges, so values set by one page are visible to
        // others but are lost when the process ends, unlike mStorage.
        val keyStorage = ConcurrentHashMap<String, String>()
        // Stays null until init; setStorage and getStorage then behave as if storage were empty.
        var mStorage: SharedPreferences? = null
            private set

    }

    /**
     * Returns true when the request was consumed, which happens only for QR_CODE. The intent
     * carries the scanned text in "data" and a JavaScript function name in "callBack". For
     * example, callBack onScan with text ab"c runs onScan("ab\"c") inside the try/catch wrapper.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        Timber.e("onActivityResult->requestCode->$requestCode resultCode->$resultCode ")

        // After release a scan result is still claimed, so the caller does not handle it again,
        // but it is dropped.
        if (recycled) {
            if (requestCode == QR_CODE) {
                return true
            }
            return false
        }
        if (requestCode == QR_CODE) {
            val result = data?.getStringExtra("data")
            val callBack = data?.getStringExtra("callBack")
            // When either extra is missing, the result is still consumed and no script runs.
            if (result != null && callBack != null) {
                val activity = mActivity
                if (activity != null)
                activity.tryCatchRun {
                    try {
                        // Quoted as a JS string literal so scanned content cannot break out of the call
                        val script = "${callBack}(${JSONObject.quote(result)})".toScript()
                        Timber.i("evaluateCallBack $script")
                        mWebView?.evaluateJavascript(
                            script,
                            null
                        )
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }
            return true
        }
        return false
    }

    /**
     * Drops the activity and refresh layout and recycles the WebView; mWebView itself stays
     * referenced, and recycled stops later callbacks from reaching it.
     */
    fun release() {
        recycled = true
        mActivity?.apply {
            mActivity = null
        }
        mSwipeRefreshLayout = null
        mWebView?.apply {
            recycle(true)
        }
        Timber.i("bind Activity $mActivity $this")
    }

    /**
     * Returns true only when the WebView itself stepped back. On the five top-level hash routes it
     * returns false, leaving back handling to the caller. The URL is lowercased, so matching
     * ignores case; a null URL becomes empty, matches none of them and falls through to canGoBack.
     */
    fun goBack(): Boolean {
        Timber.e("goBack url-> " + mWebView?.url)
        val url = mWebView?.url?.toLowerCase(Locale.getDefault()) ?: ""
        if (!url.endsWith("#/home") &&
            !url.endsWith("#/evaluating") &&
            !url.endsWith("#/speciallist") &&
            !url.endsWith("#/activity") &&
            !url.endsWith("#/my")
        ) {
            if (mWebView?.canGoBack() == true) {
                mWebView?.goBack()
                return true
            }
        }
        return false
    }

    /**
     * Evaluates arbitrary script from native code without checking recycled.
     */
    fun callJS(js: String) {
        js.toScript().apply {
            Timber.i("callJS =>$this")
            mWebView?.evaluateJavascript(this, null)
        }
    }

    suspend fun route(name: String) {
        withContext(Dispatchers.Main) {
            mMutexRoute.withLock {
                var url = name
                if (url.startsWith("https://") || url.startsWith("http://")) {
                    if (!url.contains("token=")) {
                        url.contains("?")
                    }
                } else {
                    if (BuildConfig.isLocal) {
                        url = mLocalProject.routeUrl(name)
                    } else {
                        mApplication.getSharedPreferences("debug", Context.MODE_PRIVATE)
                            ?.getString("debug_url", null)?.let {
                                url = "$it/#/$name"
                            }
                    }
                }
                // Navigating to the URL already shown is skipped, so a repeated route does not
                // reload the page.
                if (url != mWebView?.url) {
                    Timber.i("mWebView?.url=${mWebView?.url}")
                    mWebView?.blockLoadUrl(url)
                }
            }
        }

    }


    /**
     * The spinner is shown before blockReload and cleared after it returns, on the main thread.
     */
    suspend fun reload() {
        withContext(Dispatchers.Main) {
            mSwipeRefreshLayout?.isRefreshing=true
            mWebView?.blockReload()
            mSwipeRefreshLayout?.isRefreshing=false
        }

    }

    @JavascriptInterface
    fun setRefreshEnable(isEnable:Boolean){
        val activity = mActivity
        if (activity != null)
        activity.tryCatchRun {
            mSwipeRefreshLayout?.isEnabled = isEnable
        }
    }
    @JavascriptInterface
    fun openPage(route: String, isClose: Boolean) {
        Timber.i("openPage=>$isClose,$route")
        val activity = mActivity
        if (activity != null)
        activity.tryCatchRun {
            OpenPageAction(route, isClose)(it)
        }
    }

    @JavascriptInterface
    fun selectPic(callBack: String) {
        selectPic(1F, callBack)
    }

    /**
     * The factor and callback name go to the action sheet listener, which acts on the user's
     * choice between a local picture and the camera.
     */
    @JavascriptInterface
    fun selectPic(factor: Float, callBack: String) {
        Timber.i("selectPic->$factor  $callBack")
        val activity = mActivity
        if (activity != null)
        activity.tryCatchRun {
            ActionSheet.createBuilder(
                it,
                it.supportFragmentManager
            )
                .setCancelButtonTitle(it.getString(R.string.cancel))
                .setOtherButtonTitles(it.getString(R.string.choose_local_picture), it.getString(R.string.photograph))
                .setCancelableOnTouchOutside(true)
                .setListener(SelectPicActionSheetListener(this@JavaScriptBridge, it, factor, callBack))
                .show()
        }
    }

    /**
     * Nothing happens without a callback; otherwise the array returned by UploadImageAction.run
     * becomes the callback's argument list.
     */
    @JavascriptInterface
    fun uploadImage(id: String, url: String, localFile: String, callBack: String?) {
        if (callBack != null)
        evaluateJsFunction(callBack){
            UploadImageAction(localFile, id, url).run()
        }

    }

    @JavascriptInterface
    fun closePage() {
        Timber.e("closePage ${mActivity?.javaClass?.name}")
        val activity = mActivity
        if (activity != null)
        activity.tryCatchRun {
            ClosePageAction()(this, it)
        }
    }

    /**
     * Calls the page only when onPause ran since the last resume, so lifecycle repeats do not fire
     * it twice.
     */
    fun onResume() {
        Timber.i("onResume")
        if (recycled) return
        if (resume.compareAndSet(false, true)) {
            "onResume()".toScript().apply {
                Timber.e(this)
                mWebView?.evaluateJavascript(this, null)
            }
        }
    }

    fun onPause() {
        Timber.i("onPause")
        resume.set(false)
    }

    /**
     * get, put and remove work on the shared keyStorage map; an absent key returns null.
     */
    @JavascriptInterface
    fun get(key: String): String? {
        return keyStorage[key]
    }

    @JavascriptInterface
    fun put(key: String, value: String) {
        keyStorage[key] = value
    }

    @JavascriptInterface
    fun remove(key: String) {
        keyStorage.remove(key)
    }

    /**
     * lifecycleScope launches on the main thread, where fragment transactions must run, and is
     * cancelled when the activity is destroyed.
     */
    @JavascriptInterface
    fun showLoading(){
        Timber.i("showLoading ")
        val activity = mActivity
        if (activity != null) {
            activity.lifecycleScope.launch {
                mDialogFragmentProgress.tryShow(null,activity.supportFragmentManager)
            }
        }
    }
    @JavascriptInterface
    fun showLoading(message:String){
        Timber.i("showLoading $message")
        val activity = mActivity
        if (activity != null) {
            activity.lifecycleScope.launch {
                mDialogFragmentProgress.tryShow(message,activity.supportFragmentManager)
            }
        }

    }
    @JavascriptInterface
    fun hideLoading(){
        Timber.i("hideLoading")
        val activity = mActivity
        if (activity != null) {
            activity.lifecycleScope.launch {
                mDialogFragmentProgress.tryDismiss()
            }
        }

    }
    /**
     * Refreshes the activity that AppApplication reports as previous to this one, but only if it
     * implements IRefresh; otherwise nothing happens.
     */
    @JavascriptInterface
    fun refreshParent(){
        mActivity?.let{
            with(AppApplication) { it.getPreActivity() }?.apply {
                if (this is IRefresh) {
                    refresh()
                }
            }
        }
    }
    /**
     * Launches the release build of the mini program with the given id and path; the result of
     * sendReq is not checked.
     */
    @JavascriptInterface
    fun openWeChatApplet(id:String,path:String){
        val iwxapi:IWXAPI= WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID")
        val req=WXLaunchMiniProgram.Req()
        req.userName=id
        req.path = path
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        iwxapi.sendReq(req)
    }
    /**
     * A null value is ignored rather than removing the key; the write goes through the KTX edit
     * helper, which applies asynchronously by default.
     */
    @JavascriptInterface
    fun setStorage(key:String,value:String?){
        Timber.i("setStorage=> $key $value")
        if(value!=null&&mStorage!=null)
        mStorage?.run {
            edit{
                putString(key,value)
            }
        }
    }
    /**
     * A missing key or missing storage both come back as an empty string, never null.
     */
    @JavascriptInterface
    fun getStorage(key:String):String{
        val value = mStorage?.get(key)
        Timber.i("getStorage=> $key $value ")
        return  value?:""
    }
    /**
     * Releases the login flag so jumpLogin can open the login screen again, then routes to "Login"
     * unless the current URL already ends with "login", ignoring case.
     */
    @JavascriptInterface
    fun logout(){
        loginActivityOpened.set(false)
        val activity = mActivity
        if (activity != null) {
            activity.tryCatchRun {
                Timber.i("logout() loginActivity ${mWebView?.url}")
                if(mWebView == null)return@tryCatchRun
                val url = mWebView?.url?:return@tryCatchRun
                if(url.endsWith("login",true))
                    return@tryCatchRun
                route("Login")
            }
        }

    }
    @JavascriptInterface
    fun openH5( json:String){
        val activity = mActivity
        if (activity != null) {
            activity.tryCatchRun {
                OpenH5Action(json)(this, it)
            }
        }
    }
    /**
     * A missing startup helper counts as 0. Codes -2, -1 and 0 each show a toast, 1 reloads the
     * page, and any other value does nothing.
     */
    @JavascriptInterface
    fun checkUpdate() {
        Timber.i("JavascriptInterface=>checkUpdate")
        val activity = mActivity
        if(activity!=null)
            activity.tryCatchRun {
                when (mStartUp?.checkUpgrade() ?: 0) {
                    -2 -> cc.le365.toutiao.toast("版本更新已取消!")
                    -1 -> cc.le365.toutiao.toast("已是最新版本!")
                    0 -> cc.le365.toutiao.toast("版本更新失败，请重试!")
                    1 -> {
                        reload()
                    }
                }
            }
    }
    @JavascriptInterface
    fun dial(phoneNumber:String){
        val activity = mActivity
       if (activity != null)
        activity.tryCatchRun {
            DialAction(phoneNumber)(this, it)
        }

    }

    /**
     * Calls the page's acceptMessage with the arguments built by NotifyMessageChangeAction.
     */
    fun notifyMessageChange(data: String) {
       evaluateJsFunction("acceptMessage"){
           NotifyMessageChangeAction(data)(this, it)
       }
    }

    /**
     * Calls the page's messageListRefresh with the arguments built by
     * NotifyMessageListRefreshAction.
     */
    fun notifyMessageListRefresh() {
        evaluateJsFunction("messageListRefresh"){
            NotifyMessageListRefreshAction()(this, it)
        }
    }

    /**
     * Arguments are built off the main thread and joined with commas using toString, with null
     * written as undefined. Strings are not quoted, so doParams must return ready JavaScript
     * literals. For example, ["\"a\"", 2, null] produces fn("a",2,undefined). The script is then
     * evaluated on Main.
     */
    private fun evaluateJsFunction(functionName:String, doParams:suspend CoroutineScope.(AppCompatActivity)->Array<out Any?>?){
        if(recycled) return
        mActivity?.run {

            lifecycleScope.launch(Dispatchers.Default){
                // The activity is read again inside the coroutine; if it was released in the
                // meantime, doParams is skipped and the function is still called with no
                // arguments.
                val params=mActivity?.let { doParams(it) }
                val builder=StringBuilder()
                params?.forEach {
                    if(builder.isNotEmpty()) builder.append(",")
                    if(it==null) builder.append("undefined") else builder.append(it)
                }
                val script="javascript:try{ $functionName($builder); }catch(e){console.log(e);}"
                Timber.i("evaluateJsFunction $script")
                withContext(Dispatchers.Main){
                    mWebView?.evaluateJavascript(script, null)
                }
            }
        }

    }

    /**
     * The "javascript:" prefix and try/catch mean an exception thrown by the page is logged to its
     * console instead of being raised.
     */
    fun String.toScript(): String {
        return "javascript:try{ $this }catch(e){ console.log(e); }"
    }

    /**
     * Returns true only when galleryHelper handled one of its two request codes; any other code
     * returns false for the caller to handle.
     */
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: kotlin.Array<out String>,
        grantResults: IntArray
    ): Boolean {
        return onGalleryPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }

    private fun onGalleryPermissionsResult(
        requestCode: Int,
        permissions: kotlin.Array<out String>,
        grantResults: IntArray
    ): Boolean {
        Timber.i("$requestCode $REQUEST_WRITE_EXTERNAL_STORAGE_ACCESS_PERMISSION  $REQUEST_CAMERA_ACCESS_PERMISSION")
        when (requestCode) {
            REQUEST_CAMERA_ACCESS_PERMISSION, REQUEST_WRITE_EXTERNAL_STORAGE_ACCESS_PERMISSION -> {
                return galleryHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
            else -> return false
        }

    }
    /**
     * The colour arrives as a string and is interpreted by SetStatusColorAction.
     */
    @JavascriptInterface
    fun setStatusColor(colorInt:String){
        Timber.i("JavascriptInterface=>setStatusColor->colorInt=$colorInt")
        val activity = mActivity
        if (activity != null)
            activity.tryCatchRun {
                SetStatusColorAction(colorInt)(it)
            }

    }

    /**
     * Returns true when the permission is NOT granted, and also when no activity is bound.
     */
    @JavascriptInterface
    fun checkPermission(permission:String):Boolean{
        return mActivity?.run {
            ContextCompat.checkSelfPermission(this,permission) != PackageManager.PERMISSION_GRANTED
        }?:true
    }
    @SuppressLint("ObsoleteSdkInt")
    @JavascriptInterface
    fun checkNotificationPermission():String{
        return (mActivity?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.run {
            if(areNotificationsEnabled()) return "1"
            return "0"
        }?:"0"
    }
    @SuppressLint("ObsoleteSdkInt")
    @JavascriptInterface
    fun openSettingCenter() {
        var intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", mActivity?.packageName)
        } else if (Build.VERSION.SDK_INT >= 21) {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", mActivity?.packageName)
            intent.putExtra("app_uid", mActivity?.applicationInfo?.uid)
        } else {
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", mActivity?.packageName, null)
        }
        mActivity?.startActivity(intent)
    }
    @JavascriptInterface
    fun getVersionName():String{
        return BuildConfig.VERSION_NAME
    }

    /**
     * Requires a bound activity, since the app name is read from its resources as the share title.
     */
    @JavascriptInterface
    fun share(img_url:String, detail_url:String, detail_title:String) {
        Timber.i("JavascriptInterface=>share")
        val mShareSdkUtil: ShareSdkUtil = ShareSdkUtil.getInstance(mActivity, ShareSdkUtil.Special.NO)
        val shareSdkUtil = mShareSdkUtil.setValues(
            mActivity!!.resources.getString(R.string.app_name),
            img_url,
            detail_url,
            detail_title)
        shareSdkUtil.showShare()
        Timber.i("share->img_url=$img_url，detail_url=$detail_url，detail_title=$detail_title ")
    }
    @JavascriptInterface
    fun shareImg(img_url:String, detail_url:String, detail_title:String) {
        Timber.i("JavascriptInterface=>shareImg")
        val mShareImgSdkUtil:ShareImgSdkUtil = ShareImgSdkUtil.getInstance(mActivity, ShareImgSdkUtil.Special.NO)
        val shareImgSdkUtil=mShareImgSdkUtil.setValues(
            mActivity!!.resources.getString(R.string.app_name),
            img_url,
            detail_url,
            detail_title)
        shareImgSdkUtil.showShare()
        Timber.i("share->img_url=$img_url，detail_url=$detail_url，detail_title=$detail_title ")
    }
    /**
     * If the platform is already authorised, its account is removed and the call returns without a
     * login, so the next call starts fresh. Otherwise showUser requests user info. When
     * ACTION_USER_INFOR completes, the listener builds {code:0, head, unionId} from the platform's
     * userId, passes it to the page's acceptLoginInfo on Main, then removes the account again.
     */
    @JavascriptInterface
    fun loginPlatform(platform:String){
        ShareSDK.initSDK(mActivity)
        val plat= ShareSDK.getPlatform(platform)?: return
        plat.isClientValid
        if(plat.isAuthValid){
            plat.removeAccount(true)
            return
        }
        plat.SSOSetting(false)
        plat.platformActionListener =
            object :PlatformActionListener{
            override fun onComplete(platform: Platform, action: Int, res: HashMap<String, Any>) {
                if(action == Platform.ACTION_USER_INFOR){
                    GlobalScope.launch {
                        val unionid = platform.db.userId
                        val head = PL_WEB_TOKEN + "?unionId=" + unionid
                        val result = JSONObject().run {
                            put("code",0)
                            put("head",head)
                            put("unionId",unionid)
                            toString()
                        }
                        Timber.i("acceptLoginInfo(${result})")
                        withContext(Dispatchers.Main) {
                            this@JavaScriptBridge.mWebView?.evaluateJavascript("acceptLoginInfo(${result})",null)
                        }
                        platform.removeAccount(true)
                    }
                }

            }
            override fun onError(platform: Platform, action: Int, throwable: Throwable) {
                Timber.e(throwable)
            }
            override fun onCancel(platform: Platform, action: Int) {
            }

        }
        plat.showUser(null)
    }

    /**
     * A second closePage taking a page count, handled by ClosePageNumberAction.
     */
    @JavascriptInterface
    fun closePage(page: Int) {
        val activity = mActivity
        if (activity != null) {
            activity.tryCatchRun {
                ClosePageNumberAction(page)(this, it)

            }
        }
    }

    /**
     * Only the caller that flips the flag from false proceeds until logout clears it. The flag is
     * claimed before the activity check, so a call with no bound activity still leaves it set.
     */
    @JavascriptInterface
    fun jumpLogin(route:String) {
        Timber.i("jumpLogin->$route loginActivityOpened =>${loginActivityOpened.get()} ")
        if(!loginActivityOpened.compareAndSet(false,true)) return
        val activity = mActivity
        if (activity != null) {
            activity.tryCatchRun {
                JumpLoginAction(route, this@JavaScriptBridge)(this, it)
            }
        }

    }
}
