/*
 * Sends the platform account's name, id, platform name and icon to the login API, stores the
 * reply's message as token and obj as user, then routes to My.
 */
package cc.le365.toutiao.webkit

import cc.le365.toutiao.net.CommonApi

import cn.sharesdk.framework.Platform

import kotlinx.coroutines.CoroutineScope

internal class PlatformLoginCompleteAction(private val plat: Platform, private val bridge: JavaScriptBridge) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val response = CommonApi.platformLogin(plat.db.userName, plat.db.userId, plat.db.platformNname, plat.db.userIcon)
        bridge.setStorage("token", response?.message)
        bridge.setStorage("user", response?.obj as String?)
        bridge.route("My")
    }
}
