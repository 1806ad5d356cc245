/*
 * Holds typed references to the six views that the activity_h5_with_title layout must contain,
 * under a LinearLayout root. Each inflate overload builds the tree and passes it to bind, which
 * looks the views up one at a time and either returns a complete holder or throws naming the first
 * id it failed to find. Every field is final and non-null, so code using the holder needs no null
 * checks once bind succeeds.
 */
package cc.le365.toutiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import cc.le365.toutiao.R;

public final class ActivityH5WithTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LinearLayout llWebViewContainer;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final WebView webView;

  private ActivityH5WithTitleBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull LinearLayout llWebViewContainer,
      @NonNull RelativeLayout rlLoading, @NonNull Toolbar toolBar, @NonNull TextView toolBarTitle,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.icon = icon;
    this.llWebViewContainer = llWebViewContainer;
    this.rlLoading = rlLoading;
    this.toolBar = toolBar;
    this.toolBarTitle = toolBarTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityH5WithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityH5WithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the branch below, so the inflater only borrows parent for layout
    // params; a null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_h5_with_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityH5WithTitleBinding bind(@NonNull View rootView) {
    // Records the id being looked up so that, when a lookup returns null, the code after the
    // labeled block can turn it into a resource name for the error.
    int id;
    missingId: {
      // Lookups run in field order; with both icon and webView missing, the message names icon,
      // because the break happens at the first null.
      id = R.id.icon;
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ll_web_view_container;
      LinearLayout llWebViewContainer = rootView.findViewById(id);
      if (llWebViewContainer == null) {
        break missingId;
      }

      id = R.id.rl_loading;
      RelativeLayout rlLoading = rootView.findViewById(id);
      if (rlLoading == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.toolBarTitle;
      TextView toolBarTitle = rootView.findViewById(id);
      if (toolBarTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityH5WithTitleBinding((LinearLayout) rootView, icon, llWebViewContainer,
          rlLoading, toolBar, toolBarTitle, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
