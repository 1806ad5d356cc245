/*
 * Wraps the gf_adapter_photo_list_item layout, a FrameLayout root with a check icon and a
 * GFImageView thumbnail, in a binding whose two public fields are verified to be non-null. inflate
 * builds the tree and calls bind. bind can also be applied directly to a root inflated elsewhere.
 */
package cn.finalteam.galleryfinal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.finalteam.galleryfinal.R;
import cn.finalteam.galleryfinal.widget.GFImageView;

public final class GfAdapterPhotoListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final GFImageView ivThumb;

  private GfAdapterPhotoListItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCheck,
      @NonNull GFImageView ivThumb) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivThumb = ivThumb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GfAdapterPhotoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GfAdapterPhotoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the item root, while the parent still provides its layout
    // params. Attaching happens only through the addView below.
    View root = inflater.inflate(R.layout.gf_adapter_photo_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * iv_check is looked up first and iv_thumb second. If both are missing, the exception names
   * iv_check.
   */
  @NonNull
  public static GfAdapterPhotoListItemBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.iv_check;
      ImageView ivCheck = (ImageView) rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      GFImageView ivThumb = (GFImageView) rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The cast throws ClassCastException if the root is
      // not a FrameLayout.
      return new GfAdapterPhotoListItemBinding((FrameLayout) rootView, ivCheck, ivThumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
