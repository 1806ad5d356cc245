package cc.le365.toutiao.webkit

import cn.finalteam.galleryfinal.model.PhotoInfo
import java.io.File
import timber.log.Timber

class SelectPicCallbackAction(
        private val photoInfo: PhotoInfo,
        private val bridge: JavaScriptBridge,
        private val callBack: String
) {
    fun run() {
        // If the file is missing, nothing is evaluated and the page gets no call.
        File(photoInfo.photoPath)
                .takeIf { it.exists() }
                ?.let {
                    val script = with(bridge) { "$callBack('local://${it.absolutePath}')".toScript() }
                    Timber.i("selectPic evaluateJavascript =>${script}")
                    // When the bridge has no WebView, the script is only logged.
                    bridge.mWebView?.evaluateJavascript(script, null)
                }
    }
}
