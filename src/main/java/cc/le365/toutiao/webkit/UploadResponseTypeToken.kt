/*
 * Keeps the generic type Response<List<ServerFile>> so Gson can parse upload responses.
 */
package cc.le365.toutiao.webkit

import cc.le365.toutiao.net.Response
import cc.le365.toutiao.net.ServerFile
import com.google.gson.reflect.TypeToken

class UploadResponseTypeToken : TypeToken<Response<List<ServerFile>>>()
