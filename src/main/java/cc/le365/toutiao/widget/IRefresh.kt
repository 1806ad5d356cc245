package cc.le365.toutiao.widget

/**
 * 刷新当前页面
 */
interface IRefresh {
    fun refresh()
}
