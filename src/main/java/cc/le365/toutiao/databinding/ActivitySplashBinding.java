/*
 * Binds the activity_splash layout: a ConstraintLayout root with a TextView, three LinearLayouts
 * and three ImageViews. The inflate overloads produce the tree and hand it to bind, which resolves
 * all seven child views by id in field order and returns a holder only when every one is present;
 * otherwise it throws a NullPointerException carrying the resource name of the first id that came
 * back null.
 */
package cc.le365.toutiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.le365.toutiao.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView idCountdown;

  @NonNull
  public final LinearLayout idImage;

  @NonNull
  public final LinearLayout idTipsAd;

  @NonNull
  public final LinearLayout idTipsAd2;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivSplash;

  @NonNull
  public final ImageView ivSplashAd;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull TextView idCountdown,
      @NonNull LinearLayout idImage, @NonNull LinearLayout idTipsAd,
      @NonNull LinearLayout idTipsAd2, @NonNull ImageView ivLogo, @NonNull ImageView ivSplash,
      @NonNull ImageView ivSplashAd) {
    this.rootView = rootView;
    this.idCountdown = idCountdown;
    this.idImage = idImage;
    this.idTipsAd = idTipsAd;
    this.idTipsAd2 = idTipsAd2;
    this.ivLogo = ivLogo;
    this.ivSplash = ivSplash;
    this.ivSplashAd = ivSplashAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only to derive layout params unless attachToParent is true, in which case the
   * root is added with addView and parent must not be null.
   */
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing id; for
    // example, a layout lacking both iv_logo and iv_splash reports iv_logo, because the four
    // lookups before it succeed and the break happens there.
    missingId: {
      id = R.id.id_countdown;
      TextView idCountdown = rootView.findViewById(id);
      if (idCountdown == null) {
        break missingId;
      }

      id = R.id.id_image;
      LinearLayout idImage = rootView.findViewById(id);
      if (idImage == null) {
        break missingId;
      }

      id = R.id.id_tips_ad;
      LinearLayout idTipsAd = rootView.findViewById(id);
      if (idTipsAd == null) {
        break missingId;
      }

      id = R.id.id_tips_ad_2;
      LinearLayout idTipsAd2 = rootView.findViewById(id);
      if (idTipsAd2 == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_splash;
      ImageView ivSplash = rootView.findViewById(id);
      if (ivSplash == null) {
        break missingId;
      }

      id = R.id.iv_splash_ad;
      ImageView ivSplashAd = rootView.findViewById(id);
      if (ivSplashAd == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView, idCountdown, idImage, idTipsAd,
          idTipsAd2, ivLogo, ivSplash, ivSplashAd);
    }
    // getResourceName turns the int id into its full package:type/name form, so the message
    // identifies the view within the layout resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
