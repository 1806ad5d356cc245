/*
 * Receives the gallery result and passes only the first photo on to SelectPicCallbackAction.
 */
package cc.le365.toutiao.webkit

import cn.finalteam.galleryfinal.GalleryFinal
import cn.finalteam.galleryfinal.model.PhotoInfo

class SelectPicResultCallback(
        private val bridge: JavaScriptBridge,
        private val callBack: String
) : GalleryFinal.OnHanlderResultCallback {
    override fun onHanlderSuccess(requestCode: Int, resultList: List<PhotoInfo>?) {
        // A null list leads to no action, and any photos after the first are ignored.
        resultList?.get(0)?.let { info ->
            bridge.mActivity?.tryCatchRun {
                SelectPicCallbackAction(info, bridge, callBack).run()
            }
        }
    }

    /**
     * Failures are ignored, so the page's callback is not called.
     */
    override fun onHanlderFailure(requestCode: Int, errorMsg: String?) {

    }
}
