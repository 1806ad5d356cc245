// Part of the GalleryFinal stand-in (cn.finalteam.galleryfinal, not served here): the library's settings. The
// stand-in shows no screens of its own, so it keeps only the context and the camera's photo folder.
package cn.finalteam.galleryfinal;

import android.content.Context;

import java.io.File;

public class CoreConfig {
  final Context context;
  final File takePhotoFolder;

  private CoreConfig(Context context, File takePhotoFolder) {
    this.context = context;
    this.takePhotoFolder = takePhotoFolder;
  }

  public static class Builder {
    private final Context context;
    private File takePhotoFolder;

    public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
      this.context = context.getApplicationContext();
    }

    public Builder setTakePhotoFolder(File folder) {
      takePhotoFolder = folder;
      return this;
    }

    public Builder setEditPhotoCacheFolder(File folder) {
      return this;
    }

    public Builder setPauseOnScrollListener(PauseOnScrollListener listener) {
      return this;
    }

    public CoreConfig build() {
      return new CoreConfig(context, takePhotoFolder);
    }
  }
}
