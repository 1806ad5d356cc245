/*
 * Runs the launch screen: on first start, or when the app version has changed, the user agreement
 * dialog is shown first; otherwise, after two seconds, it requests the launch config, shows an ad
 * image and counts down to closing the activity. The countdown is one Runnable posted on handler
 * once per second, and it must exist before any ad branch posts it. Ad details are kept in the
 * "imageData" preferences. A later launch can then show the saved JPEG instead of downloading
 * again, as long as the ad image URL has not changed. Tapping the ad opens a mini program or an H5
 * page, and tapping the tip label ends the splash early.
 */
package cc.le365.toutiao

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import cc.le365.toutiao.activity.H5WithTitleActivity
import cc.le365.toutiao.databinding.ActivitySplashBinding
import cc.le365.toutiao.dialog.UserAgreementFragment
import cc.le365.toutiao.net.CommonApi
import cc.le365.toutiao.webkit.vo.H5Request
import cc.le365.toutiao.webkit.vo.LaunchResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import core.common.get
import core.widget.viewBinding
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class SplashActivity : AppCompatActivity() {

    internal val mBinding by viewBinding { ActivitySplashBinding.inflate(layoutInflater) }

    /**
     * Seconds left. The runnable decrements before it updates the label, so the label first shows
     * 5 and reaches 0 on the sixth tick, about six seconds after the first post.
     */
    private var countdown = 6

    /**
     * True when the file path stored under "image" exists; together with adImgUrl it decides
     * whether the saved ad can be reused.
     */
    internal var localImage = false

    /**
     * Created on the main thread, so posted runnables run there and may update views.
     */
    internal val handler = Handler()

    /**
     * Assigned in initData after the two-second delay. Every postDelayed call and onDestroy read
     * it, so it must be set before the ad branches run.
     */
    internal var runnable: Runnable? = null

    private val IMG_SUFFIX = ".jpg"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)

        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // A missing versionName defaults to the current version, so on the first check only
        // firstLoad decides whether the agreement dialog is skipped.
        val sp = getSharedPreferences("first_info", AppCompatActivity.MODE_PRIVATE)
        val firstLoad = sp.getBoolean("firstLoad", true)
        val versionName = sp.getString("versionName", getVersionName())
        if (!firstLoad && getVersionName() == versionName) {
            initData()
        } else {
            val dialog = UserAgreementFragment()
            // On true, both flags are saved so the dialog is not shown again for this version. On
            // false, exitApp is recorded and the activity closes without loading anything.
            dialog.dismissListener = {
                if (it) {
                    sp.edit().putBoolean("firstLoad", false).apply()
                    sp.edit().putString("versionName", getVersionName()).apply()
                    initData()
                } else {
                    sp.edit().putBoolean("exitApp", true).apply()
                    finish()
                }
            }
            dialog.show(supportFragmentManager, "UserAgreementFragment")
        }
    }

    private fun initData() {
        // The screen size in pixels is sent with the config request.
        val dm = resources.displayMetrics
        val screenWidth = dm.widthPixels
        val screenHeight = dm.heightPixels
        // launchWhenStarted suspends this block while the activity is below STARTED, so the delay
        // and the request only make progress while it is visible.
        lifecycleScope.launchWhenStarted {
            delay(2000L)
            runnable = Runnable {
                countdown--
                if (countdown == 0) {
                    finish()
                } else {
                    runnable?.let {
                        handler.postDelayed(it, 1000L)
                    }
                }

                mBinding.idCountdown.text = "$countdown"
            }
            lifecycleScope.launch {
                val myApp = AppApplication.mApplication
                // These values were written by the save step below on an earlier launch: image is
                // the local file path, adImgUrl the remote image it came from, and url the ad's
                // page link.
                val image = myApp.getSharedPreferences("imageData", Context.MODE_PRIVATE).get("image")
                val adImgUrl = myApp.getSharedPreferences("imageData", Context.MODE_PRIVATE).get("adImgUrl")
                val url = myApp.getSharedPreferences("imageData", Context.MODE_PRIVATE).get("url")
                localImage = File(image).exists()

                // When this returns null, or the config has no lanuch_ad, no ad is shown and the
                // countdown starts at once.
                val splash = CommonApi.getCore("android", screenWidth, screenHeight)
                splash?.let {
                    val lanuchAd: LaunchResponse.AdBean? = (it.config as LaunchResponse).lanuch_ad
                    lanuchAd?.let {
                        val imgUrl = lanuchAd.image
                        // The cached image is only reused when it was saved for the current ad image
                        if (!localImage || adImgUrl.isNullOrEmpty() || adImgUrl != imgUrl) {
                            Timber.i("广告数据=>拉取数据->title=${lanuchAd.title},image=$imgUrl,url=${lanuchAd.url}")
                            // The save runs in its own coroutine, so showing the network image
                            // does not wait for the download to be written.
                            lifecycleScope.launch {
                                lifecycleScope.launch {
                                    // saveImage returns an empty path when the download or write
                                    // fails. That path is stored anyway, so on the next launch
                                    // File("") does not exist and the image is fetched again.
                                    val filePath = saveImage(imgUrl)
                                    val editor = AppApplication.mApplication.getSharedPreferences("imageData", Context.MODE_PRIVATE).edit()
                                    editor.putString("image", filePath)
                                    editor.putString("url", lanuchAd.url)
                                    editor.putString("adImgUrl", imgUrl)
                                    editor.putString("weapp", lanuchAd.type?.weapp)
                                    editor.putString("weappId", lanuchAd.type?.weapp_info?.weappId)
                                    editor.putString("path", lanuchAd.type?.weapp_info?.path)
                                    Timber.i("广告数据=>保存数据->image=${filePath},url=${lanuchAd.url}")
                                    editor.apply()
                                }
                                Timber.i("广告数据=>加载网络广告图片")
                                // The remote image is loaded straight into ivLogo. Both listener
                                // callbacks start the countdown, so a failed load still ends the
                                // splash after six ticks.
                                Glide.with(this@SplashActivity)
                                    .load(imgUrl)
                                    .listener(object : RequestListener<Drawable>{
                                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                            handler.postDelayed(runnable!!, 1000L)
                                            return false
                                        }

                                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                            // The ad overlay and tip are only revealed once the
                                            // image is actually ready.
                                            mBinding.ivSplashAd.visibility = View.VISIBLE
                                            mBinding.idTipsAd.visibility = View.VISIBLE
                                            handler.postDelayed(runnable!!, 1000L)
                                            return false
                                        }
                                    })
                                    .fitCenter()
                                    .into(mBinding.ivLogo)
                                mBinding.ivSplashAd.setOnClickListener {
                                    // A weapp type of "cshia" launches the release build of the
                                    // mini program with the stored id and path. Any other type
                                    // opens lanuchAd.url in H5WithTitleActivity, and a null url
                                    // does nothing.
                                    if (lanuchAd.type?.weapp == "cshia") {
                                        val api = WXAPIFactory.createWXAPI(this@SplashActivity, "YOUR_WECHAT_APP_ID")
                                        val req = WXLaunchMiniProgram.Req()
                                        req.userName = lanuchAd.type?.weapp_info?.weappId
                                        //拉起小程序页面的路径
                                        req.path = lanuchAd.type?.weapp_info?.path
                                        //拉起小程序的类型
                                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                                        api.sendReq(req)
                                    } else {
                                        lanuchAd.url?.let { url ->
                                            val h5Request = H5Request(url, "")
                                            val intent = Intent(this@SplashActivity, H5WithTitleActivity::class.java)
                                            intent.putExtra("request", h5Request)
                                            startActivityForResult(intent, 0)
                                        }
                                    }

                                    // Half a second after the tap, the overlay and tip are hidden,
                                    // so coming back from the opened page shows no ad. The
                                    // countdown keeps running.
                                    lifecycleScope.launch {
                                        delay(500)
                                        mBinding.ivSplashAd.visibility = View.GONE
                                        mBinding.idTipsAd.visibility = View.GONE
                                    }
                                }
                            }
                        } else {
                            Timber.i("广告数据=>加载本地广告图片")
                            // Memory and disk caching are turned off so Glide decodes the file's
                            // current contents, because every ad is saved to the same path.
                            Glide.with(this@SplashActivity)
                                .load(image)
                                .fitCenter()
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(mBinding.ivLogo)
                            // Unlike the network branch, this click handler finishes the splash
                            // after launching. It also uses the url read from preferences rather
                            // than lanuchAd.url.
                            mBinding.ivSplashAd.setOnClickListener {
                                if (lanuchAd.type?.weapp == "cshia") {
                                    val api = WXAPIFactory.createWXAPI(this@SplashActivity, "YOUR_WECHAT_APP_ID")
                                    val req = WXLaunchMiniProgram.Req()
                                    req.userName = lanuchAd.type?.weapp_info?.weappId
                                    //拉起小程序页面的路径
                                    req.path = lanuchAd.type?.weapp_info?.path
                                    //拉起小程序的类型
                                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                                    api.sendReq(req)
                                    finish()
                                } else {
                                    val h5Request = H5Request(url, "")
                                    val intent = Intent(this@SplashActivity, H5WithTitleActivity::class.java)
                                    intent.putExtra("request", h5Request)
                                    startActivity(intent)
                                    finish()
                                }
                            }

                            // Here the overlay is shown and the countdown starts at once, without
                            // waiting for the image to load.
                            mBinding.ivSplashAd.visibility = View.VISIBLE
                            mBinding.idTipsAd.visibility = View.VISIBLE
                            handler.postDelayed(runnable!!, 1000L)
                        }
                    }
                } ?: handler.postDelayed(runnable!!, 1000L)

                mBinding.idTipsAd.setOnClickListener {
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending tick keeps the runnable from running, and calling finish, after the
        // activity is destroyed.
        runnable?.let {
            handler.removeCallbacks(it)
            Timber.i("onDestroy=>runnable销毁")
        }
    }

    /**
     * Returns an empty string when the package info cannot be found. A stored empty name then
     * never equals a real version, so the dialog would show again.
     */
    private fun getVersionName(): String {
        val manager: PackageManager = packageManager
        var name = ""
        try {
            val info = manager.getPackageInfo(packageName, 0)
            name = info.versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return name
    }


    /**
     * Runs on the IO dispatcher: it opens the URL stream, decodes it into a bitmap, writes the
     * bitmap through compressAndGenImage and then recycles it. Any exception, including a null
     * bitmap from an undecodable stream reaching the non-null parameter, is logged and gives an
     * empty path.
     */
    internal suspend fun saveImage(filePath: String?): String = withContext(Dispatchers.IO) {
        var path = ""
        try {
            val image = URL(filePath).openStream().use { BitmapFactory.decodeStream(it) }
            path = compressAndGenImage(image)
            image?.recycle()
            Timber.i("saveImage=>path=$path")
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.i("saveImage=>异常=$e")
        }
        path
    }

    @Throws(IOException::class)
    internal fun compressAndGenImage(image: Bitmap): String {
        val file: File = diskCacheFile
        if (!file.exists()) {
            file.parentFile.mkdirs()
        }
        return if (file.parentFile.exists()) {
            val baos = ByteArrayOutputStream()
            image.compress(Bitmap.CompressFormat.JPEG, 90, baos)
            FileOutputStream(file).use { os ->
                os.write(baos.toByteArray())
                os.flush()
            }
            file.absolutePath
        } else {
            ""
        }
    }

    /**
     * Always resolves to adv.jpg directly under cacheDir, so only one ad image is ever kept on
     * disk.
     */
    private val diskCacheFile: File
        get() = synchronized(IMG_SUFFIX) {
            File(cacheDir.absolutePath + File.separator + "adv" + IMG_SUFFIX)
        }


}
