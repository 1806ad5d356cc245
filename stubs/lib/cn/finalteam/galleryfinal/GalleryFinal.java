// Stand-in for GalleryFinal (cn.finalteam.galleryfinal), which no registry here serves: one picture from
// Android's own picker or camera (through PhotoPickActivity), its file path handed to the callback.
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.Collections;
import java.util.List;

public class GalleryFinal {
  static CoreConfig sCoreConfig;
  private static int sRequestCode;
  private static OnHanlderResultCallback sCallback;

  public static void init(CoreConfig coreConfig) {
    sCoreConfig = coreConfig;
  }

  public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
    open(requestCode, true, callback);
  }

  public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
    open(requestCode, false, callback);
  }

  private static void open(int requestCode, boolean camera, OnHanlderResultCallback callback) {
    sRequestCode = requestCode;
    sCallback = callback;
    Context context = sCoreConfig.context;
    context.startActivity(new Intent(context, PhotoPickActivity.class)
        .putExtra(PhotoPickActivity.EXTRA_CAMERA, camera).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }

  /** A path on success, else the error message; the pending callback is called once. */
  static void deliver(String path, String errorMsg) {
    OnHanlderResultCallback callback = sCallback;
    sCallback = null;
    if (callback == null) {
      return;
    }
    if (path != null) {
      callback.onHanlderSuccess(sRequestCode, Collections.singletonList(new PhotoInfo(path)));
    } else {
      callback.onHanlderFailure(sRequestCode, errorMsg);
    }
  }

  public interface OnHanlderResultCallback {
    void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

    void onHanlderFailure(int requestCode, String errorMsg);
  }
}
