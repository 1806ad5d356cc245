// Part of the GalleryFinal stand-in (cn.finalteam.galleryfinal, not served here): a screenless activity that
// starts Android's image picker (ACTION_GET_CONTENT of images) or camera (ACTION_IMAGE_CAPTURE into a file of
// the take-photo folder) and hands the file's path to GalleryFinal; a picked content Uri is first copied to a
// file in the app's cache.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PhotoPickActivity extends Activity {
  static final String EXTRA_CAMERA = "camera";
  private static final int REQUEST_PICK = 1;
  /** The camera's output file; static so that it outlives this activity while the camera is in front. */
  private static File sPhotoFile;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      return;
    }
    Intent intent;
    if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
      File folder = GalleryFinal.sCoreConfig.takePhotoFolder;
      if (folder == null) {
        folder = getCacheDir();
      }
      folder.mkdirs();
      sPhotoFile = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
      Uri output = FileProvider.getUriForFile(this, getPackageName() + ".galleryfinal", sPhotoFile);
      intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
          .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    } else {
      intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    }
    try {
      startActivityForResult(intent, REQUEST_PICK);
    } catch (ActivityNotFoundException e) {
      finishWith(null, e.getMessage());
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    Uri uri = data == null ? null : data.getData();
    boolean camera = getIntent().getBooleanExtra(EXTRA_CAMERA, false);
    if (resultCode != RESULT_OK || (!camera && uri == null)) {
      finishWith(null, "cancelled");
    } else if (camera) {
      finishWith(sPhotoFile.getPath(), null);
    } else {
      String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
      File file = new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + "." + (ext == null ? "jpg" : ext));
      try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
          out.write(buffer, 0, n);
        }
        finishWith(file.getPath(), null);
      } catch (IOException e) {
        finishWith(null, e.getMessage());
      }
    }
  }

  private void finishWith(String path, String errorMsg) {
    finish();
    GalleryFinal.deliver(path, errorMsg);
  }
}
