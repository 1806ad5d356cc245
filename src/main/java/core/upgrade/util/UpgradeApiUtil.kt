/*
 * Fetches version.json on the IO dispatcher with a blocking OkHttp call and parses it with Gson
 * into a list of Project. It returns null when the response is not successful.
 */
package core.upgrade.util

import core.common.GSON
import core.common.network.RetrofitFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * Reads the version list (a JSON array of Project) from url.
 */
class UpgradeApiUtil(private val url: String) {

    /**
     * The client is built on the first loadApi call and reused by later calls.
     */
    private val mOkHttpClient by lazy { RetrofitFactory.createOkHttpClient(false, 1).build() }

    suspend fun loadApi(): List<Project>? = withContext(Dispatchers.IO) {
        mOkHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) return@withContext null
            // Gson returns null for a null body, so a missing body also gives null; malformed JSON
            // throws out of loadApi.
            GSON.fromJson(response.body?.string(), Array<Project>::class.java)?.toList()
        }
    }
}
