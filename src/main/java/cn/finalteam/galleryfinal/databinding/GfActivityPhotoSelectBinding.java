/*
 * Holds typed references to the views of the gf_activity_photo_select layout, so callers can reach
 * them without repeated lookups. The constructor is private, so an instance comes only from bind,
 * or from inflate, which builds the layout and passes its root to bind. bind looks up fifteen
 * child views by id and throws if any of them is absent. Once an instance exists, every public
 * field is therefore non-null, and all of them stay fixed to the views of that one inflated tree.
 */
package cn.finalteam.galleryfinal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.finalteam.galleryfinal.R;
import cn.finalteam.galleryfinal.widget.FloatingActionButton;

public final class GfActivityPhotoSelectBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it is given to this RelativeLayout, and callers
   * reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabOk;

  @NonNull
  public final GridView gvPhotoList;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivFolderArrow;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivTakePhoto;

  @NonNull
  public final LinearLayout llFolderPanel;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final ListView lvFolderList;

  @NonNull
  public final RelativeLayout titlebar;

  @NonNull
  public final TextView tvChooseCount;

  @NonNull
  public final TextView tvEmptyView;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only caller is bind, which has already checked every argument for null.
   */
  private GfActivityPhotoSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabOk, @NonNull GridView gvPhotoList,
      @NonNull ImageView ivBack, @NonNull ImageView ivClear, @NonNull ImageView ivFolderArrow,
      @NonNull ImageView ivPreview, @NonNull ImageView ivTakePhoto,
      @NonNull LinearLayout llFolderPanel, @NonNull LinearLayout llTitle,
      @NonNull ListView lvFolderList, @NonNull RelativeLayout titlebar,
      @NonNull TextView tvChooseCount, @NonNull TextView tvEmptyView, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.fabOk = fabOk;
    this.gvPhotoList = gvPhotoList;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.ivFolderArrow = ivFolderArrow;
    this.ivPreview = ivPreview;
    this.ivTakePhoto = ivTakePhoto;
    this.llFolderPanel = llFolderPanel;
    this.llTitle = llTitle;
    this.lvFolderList = lvFolderList;
    this.titlebar = titlebar;
    this.tvChooseCount = tvChooseCount;
    this.tvEmptyView = tvEmptyView;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root stored by bind. The narrower RelativeLayout return type saves callers a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the root element have no container to resolve
   * against and are dropped, and the view is left unattached.
   */
  @NonNull
  public static GfActivityPhotoSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GfActivityPhotoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means inflate returns the layout root rather than the parent, which is
    // what bind needs. The parent is still used to build the root's layout params, and attaching
    // is left to the explicit addView below.
    View root = inflater.inflate(R.layout.gf_activity_photo_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Required views are looked up in a fixed order. For example, if fab_ok is found but
   * gv_photo_list is not, the break leaves R.id.gv_photo_list in id, and the thrown message names
   * that resource. A view of the wrong class makes its cast throw ClassCastException before any
   * null check runs.
   */
  @NonNull
  public static GfActivityPhotoSelectBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.fab_ok;
      FloatingActionButton fabOk = (FloatingActionButton) rootView.findViewById(id);
      if (fabOk == null) {
        break missingId;
      }

      id = R.id.gv_photo_list;
      GridView gvPhotoList = (GridView) rootView.findViewById(id);
      if (gvPhotoList == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = (ImageView) rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_folder_arrow;
      ImageView ivFolderArrow = (ImageView) rootView.findViewById(id);
      if (ivFolderArrow == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = (ImageView) rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_take_photo;
      ImageView ivTakePhoto = (ImageView) rootView.findViewById(id);
      if (ivTakePhoto == null) {
        break missingId;
      }

      id = R.id.ll_folder_panel;
      LinearLayout llFolderPanel = (LinearLayout) rootView.findViewById(id);
      if (llFolderPanel == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = (LinearLayout) rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.lv_folder_list;
      ListView lvFolderList = (ListView) rootView.findViewById(id);
      if (lvFolderList == null) {
        break missingId;
      }

      id = R.id.titlebar;
      RelativeLayout titlebar = (RelativeLayout) rootView.findViewById(id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tv_choose_count;
      TextView tvChooseCount = (TextView) rootView.findViewById(id);
      if (tvChooseCount == null) {
        break missingId;
      }

      id = R.id.tv_empty_view;
      TextView tvEmptyView = (TextView) rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = (TextView) rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The cast requires the view passed in to be
      // a RelativeLayout itself.
      return new GfActivityPhotoSelectBinding((RelativeLayout) rootView, fabOk, gvPhotoList, ivBack,
          ivClear, ivFolderArrow, ivPreview, ivTakePhoto, llFolderPanel, llTitle, lvFolderList,
          titlebar, tvChooseCount, tvEmptyView, tvSubTitle, tvTitle);
    }
    // getResourceName returns the full package:type/entry name, so the message identifies exactly
    // which id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
