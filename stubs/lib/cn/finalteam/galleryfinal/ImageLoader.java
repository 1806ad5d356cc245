// Part of the GalleryFinal stand-in (cn.finalteam.galleryfinal, not served here): what the app's image loader
// implements to show a picture file in a view. The stand-in has no picture grid, so it calls nothing here.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoader {
  void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width,
      int height);
}
