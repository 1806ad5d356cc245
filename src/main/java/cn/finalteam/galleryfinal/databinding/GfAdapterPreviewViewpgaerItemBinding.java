/*
 * Binds the gf_adapter_preview_viewpgaer_item layout, whose FrameLayout root holds a single
 * PhotoView, and exposes that view as ivPhoto. inflate builds the tree and passes its root to
 * bind. With only one required view, bind checks that single lookup directly and throws, naming
 * the resource, when it is absent.
 */
package cn.finalteam.galleryfinal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.finalteam.galleryfinal.R;
import cn.finalteam.galleryfinal.widget.zoonview.PhotoView;

public final class GfAdapterPreviewViewpgaerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoView ivPhoto;

  private GfAdapterPreviewViewpgaerItemBinding(@NonNull FrameLayout rootView,
      @NonNull PhotoView ivPhoto) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GfAdapterPreviewViewpgaerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GfAdapterPreviewViewpgaerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the item root and not the parent. The parent, when
    // given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.gf_adapter_preview_viewpgaer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GfAdapterPreviewViewpgaerItemBinding bind(@NonNull View rootView) {
    int id = R.id.iv_photo;
    PhotoView ivPhoto = (PhotoView) rootView.findViewById(id);
    if (ivPhoto == null) {
      // Converts the numeric id to its package:type/entry name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a FrameLayout itself, or this cast fails with ClassCastException.
    return new GfAdapterPreviewViewpgaerItemBinding((FrameLayout) rootView, ivPhoto);
  }
}
