/*
 * Wires the fragment's layout to its fields and click handlers. `bind` looks up each view by id in
 * `source` and casts three of them into fields of `target`. It attaches a ButterKnife debouncing
 * click listener to eight views, each of which calls one method on `target`. `unbind` clears only
 * the three fields. Each description string passed to `findRequiredView` and `castView` names the
 * field or method and is used in the error reported when the view is absent or of the wrong type.
 */
package cc.le365.toutiao.mvp.ui.my.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.le365.toutiao.R;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required view is found, then cast into its field; a missing id fails here rather than
    // leaving a null field for later code.
    view = finder.findRequiredView(source, R.id.id_login_register, "field 'm_obj_login_register_tx'");
    target.m_obj_login_register_tx = finder.castView(view, R.id.id_login_register, "field 'm_obj_login_register_tx'");
    view = finder.findRequiredView(source, R.id.id_login_register_liner_platform, "field 'm_obj_login_register_platform'");
    target.m_obj_login_register_platform = finder.castView(view, R.id.id_login_register_liner_platform, "field 'm_obj_login_register_platform'");
    // The user icon is both stored in a field and given a listener, so the same `view` reference
    // serves both steps before the variable is reassigned.
    view = finder.findRequiredView(source, R.id.id_user_icon, "field 'm_obj_personal_default' and method 'enterLogin_Register'");
    target.m_obj_personal_default = finder.castView(view, R.id.id_user_icon, "field 'm_obj_personal_default'");
    // The debouncing listener drops a repeat click that comes right after the last one, so a
    // double tap does not start a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterLogin_Register();
      }
    });
    // From here on, views only receive listeners and are not kept, so `view` is simply overwritten
    // for each id.
    view = finder.findRequiredView(source, R.id.id_my_layout_qqlogin, "method 'qqPlatformLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qqPlatformLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.id_mylayout_weixinlogin, "method 'weixinPlatformLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weixinPlatformLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.id_mylayout_weibologin, "method 'weiboPlatformLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weiboPlatformLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.id_mylayout_my, "method 'my'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.my();
      }
    });
    view = finder.findRequiredView(source, R.id.id_mylayout_favorite, "method 'favorite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favorite();
      }
    });
    view = finder.findRequiredView(source, R.id.id_mylayout_about, "method 'about'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.about();
      }
    });
    view = finder.findRequiredView(source, R.id.id_hodgepodge_enter_relative, "method 'enterMyHodgepldege'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterMyHodgepldege();
      }
    });
  }

  /**
   * Only the three fields assigned in `bind` are cleared; the click listeners remain attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.m_obj_login_register_tx = null;
    target.m_obj_login_register_platform = null;
    target.m_obj_personal_default = null;
  }
}
