/*
 * Gives typed access to the four child views of the gf_adapter_folder_list_item layout: a cover
 * GFImageView, a check icon and two text views under a LinearLayout root. Instances come from
 * inflate, which inflates the layout and delegates to bind, or from bind on an existing root. The
 * private constructor allows no other path. bind rejects any tree that lacks one of the four ids,
 * so code holding a binding can use its fields without null checks.
 */
package cn.finalteam.galleryfinal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.finalteam.galleryfinal.R;
import cn.finalteam.galleryfinal.widget.GFImageView;

public final class GfAdapterFolderListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GFImageView ivCover;

  @NonNull
  public final ImageView ivFolderCheck;

  @NonNull
  public final TextView tvFolderName;

  @NonNull
  public final TextView tvPhotoCount;

  private GfAdapterFolderListItemBinding(@NonNull LinearLayout rootView,
      @NonNull GFImageView ivCover, @NonNull ImageView ivFolderCheck,
      @NonNull TextView tvFolderName, @NonNull TextView tvPhotoCount) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivFolderCheck = ivFolderCheck;
    this.tvFolderName = tvFolderName;
    this.tvPhotoCount = tvPhotoCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root element's layout_ attributes are dropped, and the returned view is
   * not attached to anything.
   */
  @NonNull
  public static GfAdapterFolderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GfAdapterFolderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the item's own root, which bind
    // expects. The optional addView then attaches it only on request.
    View root = inflater.inflate(R.layout.gf_adapter_folder_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run cover, check, name, count, and the first null ends the chain. For example, an item
   * missing both tv_folder_name and tv_photo_count reports only tv_folder_name.
   */
  @NonNull
  public static GfAdapterFolderListItemBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.iv_cover;
      GFImageView ivCover = (GFImageView) rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_folder_check;
      ImageView ivFolderCheck = (ImageView) rootView.findViewById(id);
      if (ivFolderCheck == null) {
        break missingId;
      }

      id = R.id.tv_folder_name;
      TextView tvFolderName = (TextView) rootView.findViewById(id);
      if (tvFolderName == null) {
        break missingId;
      }

      id = R.id.tv_photo_count;
      TextView tvPhotoCount = (TextView) rootView.findViewById(id);
      if (tvPhotoCount == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new GfAdapterFolderListItemBinding((LinearLayout) rootView, ivCover, ivFolderCheck,
          tvFolderName, tvPhotoCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
