/*
 * Binds the gf_activity_photo_edit layout to typed references for its LinearLayout root and 13
 * child views, so callers avoid repeated findViewById calls. The inflate overloads inflate the
 * layout without letting the inflater attach it, optionally add it to the parent themselves, and
 * then pass the root to bind. bind looks up every required id in a fixed order. The first id that
 * is missing stops the lookup and raises a NullPointerException naming that resource. A binding is
 * only built when every view was found, so every public field is non-null.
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
import cn.finalteam.galleryfinal.widget.FloatingActionButton;
import cn.finalteam.galleryfinal.widget.HorizontalListView;
import cn.finalteam.galleryfinal.widget.crop.CropImageView;
import cn.finalteam.galleryfinal.widget.zoonview.PhotoView;

public final class GfActivityPhotoEditBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton fabCrop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCrop;

  @NonNull
  public final CropImageView ivCropPhoto;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivRotate;

  @NonNull
  public final PhotoView ivSourcePhoto;

  @NonNull
  public final ImageView ivTakePhoto;

  @NonNull
  public final LinearLayout llGallery;

  @NonNull
  public final HorizontalListView lvGallery;

  @NonNull
  public final LinearLayout titlebar;

  @NonNull
  public final TextView tvEmptyView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every view has been found.
   */
  private GfActivityPhotoEditBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton fabCrop, @NonNull ImageView ivBack, @NonNull ImageView ivCrop,
      @NonNull CropImageView ivCropPhoto, @NonNull ImageView ivPreview, @NonNull ImageView ivRotate,
      @NonNull PhotoView ivSourcePhoto, @NonNull ImageView ivTakePhoto,
      @NonNull LinearLayout llGallery, @NonNull HorizontalListView lvGallery,
      @NonNull LinearLayout titlebar, @NonNull TextView tvEmptyView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.fabCrop = fabCrop;
    this.ivBack = ivBack;
    this.ivCrop = ivCrop;
    this.ivCropPhoto = ivCropPhoto;
    this.ivPreview = ivPreview;
    this.ivRotate = ivRotate;
    this.ivSourcePhoto = ivSourcePhoto;
    this.ivTakePhoto = ivTakePhoto;
    this.llGallery = llGallery;
    this.lvGallery = lvGallery;
    this.titlebar = titlebar;
    this.tvEmptyView = tvEmptyView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GfActivityPhotoEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GfActivityPhotoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here: the parent is used only to work out the root's layout
    // parameters, and attaching is done on the next lines.
    View root = inflater.inflate(R.layout.gf_activity_photo_edit, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GfActivityPhotoEditBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently being looked up, so after a break it names exactly the
    // one that was missing.
    int id;
    // The labelled block lets any failed lookup jump to the error code after it. Only a run in
    // which every lookup succeeds reaches the return inside.
    missingId: {
      id = R.id.fab_crop;
      // findViewById searches rootView and all of its descendants, so the views may be nested at
      // any depth in the layout.
      FloatingActionButton fabCrop = rootView.findViewById(id);
      if (fabCrop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_crop;
      ImageView ivCrop = rootView.findViewById(id);
      if (ivCrop == null) {
        break missingId;
      }

      id = R.id.iv_crop_photo;
      CropImageView ivCropPhoto = rootView.findViewById(id);
      if (ivCropPhoto == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_rotate;
      ImageView ivRotate = rootView.findViewById(id);
      if (ivRotate == null) {
        break missingId;
      }

      id = R.id.iv_source_photo;
      PhotoView ivSourcePhoto = rootView.findViewById(id);
      if (ivSourcePhoto == null) {
        break missingId;
      }

      id = R.id.iv_take_photo;
      ImageView ivTakePhoto = rootView.findViewById(id);
      if (ivTakePhoto == null) {
        break missingId;
      }

      id = R.id.ll_gallery;
      LinearLayout llGallery = rootView.findViewById(id);
      if (llGallery == null) {
        break missingId;
      }

      id = R.id.lv_gallery;
      HorizontalListView lvGallery = rootView.findViewById(id);
      if (lvGallery == null) {
        break missingId;
      }

      id = R.id.titlebar;
      LinearLayout titlebar = rootView.findViewById(id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tv_empty_view;
      TextView tvEmptyView = rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView has to be a LinearLayout, because it is cast here; a different root type would
      // throw ClassCastException.
      return new GfActivityPhotoEditBinding((LinearLayout) rootView, fabCrop, ivBack, ivCrop,
          ivCropPhoto, ivPreview, ivRotate, ivSourcePhoto, ivTakePhoto, llGallery, lvGallery,
          titlebar, tvEmptyView, tvTitle);
    }
    // getResourceName turns the numeric id into the package:type/entry form, so a missing
    // iv_rotate gives a message ending in ":id/iv_rotate".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers see it as that type, not as
    // a resource error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
