/*
 * Reacts to a choice in the picture action sheet by opening the bridge's gallery helper, with the
 * JavaScript callback name passed along to the result callback.
 */
package cc.le365.toutiao.webkit

import androidx.appcompat.app.AppCompatActivity
import cn.finalteam.galleryfinal.GalleryFinal
import com.baoyz.actionsheet.ActionSheet

class SelectPicActionSheetListener(
        private val bridge: JavaScriptBridge,
        private val appActivity: AppCompatActivity,
        private val factor: Float,
        private val callBack: String
) : ActionSheet.ActionSheetListener {
    override fun onOtherButtonClick(actionSheet: ActionSheet, index: Int) {
        val callback = SelectPicResultCallback(bridge, callBack)
        // Index 1 passes true as the second argument and any other index passes false, while
        // factor is passed through unchanged.
        bridge.galleryHelper.open(appActivity, index == 1, factor, callback)
    }

    /**
     * A dismiss or cancel does nothing, so the JavaScript callback is never called in that case.
     */
    override fun onDismiss(actionSheet: ActionSheet, isCancel: Boolean) {

    }
}
