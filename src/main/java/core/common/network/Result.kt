package core.common.network

/**
 * 请求结果
 */

data class Result<T>(
    /**
     * HTTP状态码
     */
    var httpCode: Int = -1,
    /**
     * HTTP错误信息
     */
    var httpMessage: String? = null,
    /**
     * 错误类型
     */
    var code: Int = -1,
    /**
     * 错误信息
     */
    var message: String? = null,
    /**
     * 请求是否成功
     */
    var success: Boolean = false,
    /**
     * 返回对象
     */
    var obj: T? = null,
    /**
     * 时间戳
     */
    var timeStamp: Long = 0,
    /**
     * 新的 javabean
     */
    var data: T? = null
)
