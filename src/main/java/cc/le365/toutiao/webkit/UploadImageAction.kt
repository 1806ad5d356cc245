/*
 * Uploads a local image and returns the result, paired with the caller's id, for delivery to the
 * page.
 */
package cc.le365.toutiao.webkit

import cc.le365.toutiao.net.CommonApi
import cc.le365.toutiao.net.Response
import cc.le365.toutiao.net.ServerFile
import core.common.GSON
import java.io.File

class UploadImageAction(
        private val localFile: String,
        private val id: String,
        private val url: String
) {
    /**
     * The first array element is the quoted JSON response or UPLOAD_ERROR, and the second is the
     * id.
     */
    suspend fun run(): Array<Any> {
        val json = try {
            File(localFile.replace("local://", ""))
                    .takeIf { it.exists() }
                    ?.let { file ->
                        val result = CommonApi.compressAndUpload(url, file)
                        // The response is re-serialised and wrapped in single quotes, ready to be
                        // embedded as a JavaScript string literal.
                        result?.let { GSON.fromJson<Response<List<ServerFile>>>(it, UploadResponseTypeToken().type) }?.let { "'${GSON.toJson(it)}'" }
                    }
        } catch (e: Exception) {
            // An exception, a missing file or a null upload result all lead to UPLOAD_ERROR.
            null
        } ?: JavaScriptBridge.UPLOAD_ERROR
        return arrayOf(json, id)
    }
}
