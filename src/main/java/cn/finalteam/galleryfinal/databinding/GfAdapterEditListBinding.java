/*
 * Binds the gf_adapter_edit_list layout, a RelativeLayout root with a delete icon and a
 * GFImageView photo, to typed final fields. inflate creates the tree and hands its root to bind,
 * which looks up both views and throws if either is missing. As a result, each field is non-null
 * for the life of the binding.
 */
package cn.finalteam.galleryfinal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.finalteam.galleryfinal.R;
import cn.finalteam.galleryfinal.widget.GFImageView;

public final class GfAdapterEditListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final GFImageView ivPhoto;

  private GfAdapterEditListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDelete,
      @NonNull GFImageView ivPhoto) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivPhoto = ivPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GfAdapterEditListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GfAdapterEditListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not the parent, is returned to bind. The
    // parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.gf_adapter_edit_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * iv_delete is checked before iv_photo, so when both are absent the error names iv_delete.
   */
  @NonNull
  public static GfAdapterEditListBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = (ImageView) rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      GFImageView ivPhoto = (GFImageView) rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      // Throws ClassCastException if bind is given a root that is not a RelativeLayout.
      return new GfAdapterEditListBinding((RelativeLayout) rootView, ivDelete, ivPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
