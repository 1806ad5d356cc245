/*
 * bind finds R.id.id_webview in source and stores it, cast, in the target's m_obj_webview;
 * findRequiredView throws when the layout lacks that view, and unbind sets the field back to null.
 */
package cc.le365.toutiao.base.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import cc.le365.toutiao.R;

/**
 * Binds the page's WebView; the screens' binders call this first.
 */
public class BaseWebViewActivity$$ViewBinder<T extends BaseWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_webview, "field 'm_obj_webview'");
    target.m_obj_webview = finder.castView(view, R.id.id_webview, "field 'm_obj_webview'");
  }

  @Override public void unbind(T target) {
    target.m_obj_webview = null;
  }
}
