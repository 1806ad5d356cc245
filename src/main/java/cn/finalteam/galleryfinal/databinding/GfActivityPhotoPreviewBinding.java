/*
 * Binds the gf_activity_photo_preview layout to typed references for its RelativeLayout root and
 * five child views: a back image, a title bar, an indicator text, a title text and a GFViewPager.
 * The inflate overloads inflate the layout without attaching it, optionally add it to the parent,
 * and then call bind. bind checks each required id in order. The first one missing throws a
 * NullPointerException with its resource name, so a finished binding always holds non-null views.
 */
package cn.finalteam.galleryfinal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.finalteam.galleryfinal.R;
import cn.finalteam.galleryfinal.widget.GFViewPager;

/**
 * Has the same structure as the photo edit binding, but its root is a RelativeLayout and the
 * titlebar is a RelativeLayout as well.
 */
public final class GfActivityPhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout titlebar;

  @NonNull
  public final TextView tvIndicator;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final GFViewPager vpPager;

  /**
   * Private, so the only way to get an instance is through bind or inflate.
   */
  private GfActivityPhotoPreviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout titlebar, @NonNull TextView tvIndicator, @NonNull TextView tvTitle,
      @NonNull GFViewPager vpPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.titlebar = titlebar;
    this.tvIndicator = tvIndicator;
    this.tvTitle = tvTitle;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GfActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GfActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only so the root's layout parameters can be worked out; attachment happens
    // on the next lines.
    View root = inflater.inflate(R.layout.gf_activity_photo_preview, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here when addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GfActivityPhotoPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block, and id still holds the id that failed.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.titlebar;
      RelativeLayout titlebar = rootView.findViewById(id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tv_indicator;
      TextView tvIndicator = rootView.findViewById(id);
      if (tvIndicator == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_pager;
      GFViewPager vpPager = rootView.findViewById(id);
      if (vpPager == null) {
        break missingId;
      }

      // Casting the root means bind requires a RelativeLayout root view.
      return new GfActivityPhotoPreviewBinding((RelativeLayout) rootView, ivBack, titlebar,
          tvIndicator, tvTitle, vpPager);
    }
    // The numeric id is turned into its resource name, so a missing pager produces a message
    // ending in ":id/vp_pager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
