package cc.le365.toutiao.widget

/**
 * 网络连接状态
 */
interface INetWorkStateListener {
    fun onConnectListener(connect: Boolean)
}
