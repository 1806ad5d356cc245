/*
 * Lets GalleryFinal show picked local images through Glide: displayImage loads the path as a file
 * URI, shows defaultDrawable while loading and on failure, resizes to width by height and keeps
 * nothing in the disk cache.
 */
package cc.le365.toutiao

import android.app.Activity
import android.graphics.drawable.Drawable
import android.widget.ImageView
import cn.finalteam.galleryfinal.ImageLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * GalleryFinal 的图片加载：用 Glide 显示本地图片
 */
class GlideImageLoader : ImageLoader {
    override fun displayImage(activity: Activity, path: String, imageView: ImageView, defaultDrawable: Drawable?, width: Int, height: Int) {
        Glide.with(activity)
            .load("file://$path")
            .placeholder(defaultDrawable)
            .error(defaultDrawable)
            .override(width, height)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(imageView)
    }
}
