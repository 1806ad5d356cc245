/*
 * Binds the layout_toast_banner layout: a ConstraintLayout root holding a plain View named bg, an
 * AppCompatImageView and two TextViews. inflate builds the tree and passes it to bind, which looks
 * up bg, icon, txtContent and txtTitle in that order and throws NullPointerException naming the
 * first that is missing, or else returns a holder with all four set.
 */
package cc.le365.toutiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.le365.toutiao.R;

public final class LayoutToastBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as View, so any widget type under the bg id is accepted without a cast failure.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtTitle;

  private LayoutToastBannerBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull AppCompatImageView icon, @NonNull TextView txtContent, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.icon = icon;
    this.txtContent = txtContent;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToastBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToastBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only informs layout params; when attachToParent is true the root
    // is added below and parent must be non-null.
    View root = inflater.inflate(R.layout.layout_toast_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToastBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg;
      View bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.txtContent;
      TextView txtContent = rootView.findViewById(id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the root cast here throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new LayoutToastBannerBinding((ConstraintLayout) rootView, bg, icon, txtContent,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
