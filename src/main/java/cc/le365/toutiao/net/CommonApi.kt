/*
 * Plain OkHttp calls to the app's server, each a suspend function whose network and file work runs
 * on Dispatchers.IO. call is the only place a request runs: it turns a non-2xx reply or any
 * exception into null, so network failures surface as null rather than as thrown errors. getCore
 * and platformLogin parse the reply text with the shared GSON, while compressAndUpload returns it
 * raw.
 */
package cc.le365.toutiao.net

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import cc.le365.toutiao.AppApplication
import cc.le365.toutiao.base.api.ApiConstants
import cc.le365.toutiao.webkit.vo.LaunchResponse
import com.google.gson.JsonObject
import core.common.GSON
import core.common.network.RetrofitFactory
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber

/**
 * The app's own server calls (base ApiConstants.appjson_url).
 */
object CommonApi {

    /**
     * 启动配置；config 的内容按平台不同
     */
    class Core(val config: Any?)

    /**
     * Built on first use and shared by all three calls.
     */
    private val mOkHttpClient by lazy { RetrofitFactory.createOkHttpClient(false, 2).build() }

    private suspend fun call(request: Request): String? = withContext(Dispatchers.IO) {
        try {
            // use closes the response; a missing body also gives null.
            mOkHttpClient.newCall(request).execute().use { if (it.isSuccessful) it.body?.string() else null }
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    suspend fun getCore(platform: String, width: Int, height: Int): Core? {
        val json = call(
            Request.Builder()
                .url("${ApiConstants.appjson_url}app/core/?platform=$platform&width=$width&height=$height")
                .build()
        ) ?: return null
        // A reply without a config member gives null. A body that is not JSON throws from here,
        // since only call catches.
        val config = GSON.fromJson(json, JsonObject::class.java).get("config") ?: return null
        return Core(GSON.fromJson(config, LaunchResponse::class.java))
    }

    /**
     * 压缩图片（长边不超过1280）后上传，返回服务器的JSON
     */
    suspend fun compressAndUpload(url: String, file: File): String? {
        val compressed = withContext(Dispatchers.IO) {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.absolutePath, bounds)
            var sample = 1
            // Doubles the sample until the long side fits: for 4000x3000 the long side goes 4000,
            // 2000, then 1000 at sample 4. An unreadable file leaves the bounds at -1, so sample
            // stays 1 and the decode below returns null.
            while (maxOf(bounds.outWidth, bounds.outHeight) / sample > 1280) sample *= 2
            val bitmap = BitmapFactory.decodeFile(file.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample })
                ?: return@withContext null
            // The same source name always maps to the same cache file, which is overwritten.
            File(AppApplication.mApplication.cacheDir, "upload_${file.nameWithoutExtension}.jpg").also { out ->
                out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
                bitmap.recycle()
            }
        } ?: return null
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", compressed.name, compressed.asRequestBody("image/jpeg".toMediaType()))
            .build()
        return call(Request.Builder().url(url).post(body).build())
    }

    /**
     * 第三方登录：message 为 token，obj 为用户信息JSON
     */
    suspend fun platformLogin(userName: String?, userId: String?, platformName: String?, userIcon: String?): Response<*>? {
        // Null arguments become empty strings, so all four fields are always sent.
        val body = FormBody.Builder()
            .add("userName", userName ?: "")
            .add("userId", userId ?: "")
            .add("platform", platformName ?: "")
            .add("userIcon", userIcon ?: "")
            .build()
        val json = call(Request.Builder().url("${ApiConstants.appjson_url}app/platform_login/").post(body).build())
        // Parsed as the raw Response class, so obj comes back in Gson's generic form (a map for a
        // JSON object). A reply with no code keeps the default of -1.
        return json?.let { GSON.fromJson(it, Response::class.java) }
    }
}
