/*
 * Binds the item_web_view layout, whose root is itself a WebView, so bind makes no child lookups
 * and only casts the root.
 */
package cc.le365.toutiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.le365.toutiao.R;

public final class ItemWebViewBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  /**
   * Same object as rootView, exposed under the name container.
   */
  @NonNull
  public final WebView container;

  private ItemWebViewBinding(@NonNull WebView rootView, @NonNull WebView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWebViewBinding bind(@NonNull View rootView) {
    // A null root would pass both casts unchanged, since casting null never fails in Java, and
    // yield a holder with null fields; this check rejects it first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a WebView throws ClassCastException here.
    WebView container = (WebView) rootView;

    return new ItemWebViewBinding((WebView) rootView, container);
  }
}
