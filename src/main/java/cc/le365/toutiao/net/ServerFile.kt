package cc.le365.toutiao.net

/**
 * 上传后的文件
 */
data class ServerFile(val name: String?, val url: String?, val size: Long = 0)
