package cc.le365.toutiao.net

/**
 * 服务器返回：code 0 为成功
 */
data class Response<T>(val code: Int = -1, val message: String? = null, val obj: T? = null)
