/*
 * GalleryFinal calls pause and resume as its grid scrolls or flings, as the two flags allow; both
 * act on the Glide requests held for AppApplication.mApplication, stopping and restarting them.
 */
package cc.le365.toutiao

import cn.finalteam.galleryfinal.PauseOnScrollListener
import com.bumptech.glide.Glide

/**
 * 图片列表滑动时暂停 Glide 的加载
 */
class GlidePauseOnScrollListener(pauseOnScroll: Boolean, pauseOnFling: Boolean) :
    PauseOnScrollListener(pauseOnScroll, pauseOnFling) {

    override fun resume() {
        Glide.with(AppApplication.mApplication).resumeRequests()
    }

    override fun pause() {
        Glide.with(AppApplication.mApplication).pauseRequests()
    }
}
