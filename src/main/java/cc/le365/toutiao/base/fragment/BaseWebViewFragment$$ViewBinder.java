/*
 * Puts the required R.id.id_webview view into the fragment's m_obj_webview, throwing if the layout
 * lacks it; unbind nulls the field again.
 */
package cc.le365.toutiao.base.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cc.le365.toutiao.R;

/**
 * Binds the page's WebView; MallFragment's binder calls this first.
 */
public class BaseWebViewFragment$$ViewBinder<T extends BaseWebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted name only labels the error ButterKnife raises when the view is missing.
    view = finder.findRequiredView(source, R.id.id_webview, "field 'm_obj_webview'");
    target.m_obj_webview = finder.castView(view, R.id.id_webview, "field 'm_obj_webview'");
  }

  @Override public void unbind(T target) {
    target.m_obj_webview = null;
  }
}
