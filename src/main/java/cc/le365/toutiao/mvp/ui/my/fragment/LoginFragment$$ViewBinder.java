/*
 * ButterKnife binder that stores three views of a LoginFragment and attaches debounced click
 * handlers for the three platform logins, the login button and forgot-password. bind must run on
 * the inflated layout before the fragment uses those fields; unbind clears them.
 */
package cc.le365.toutiao.mvp.ui.my.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.le365.toutiao.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with its quoted description if the id is missing from source, so a
   * layout lacking any of these eight ids cannot bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts each found view to the type of the field it fills: scroll view, account input
    // and password input.
    view = finder.findRequiredView(source, R.id.id_login_scroll, "field 'm_obj_login_scrollview'");
    target.m_obj_login_scrollview = finder.castView(view, R.id.id_login_scroll, "field 'm_obj_login_scrollview'");
    view = finder.findRequiredView(source, R.id.id_phone_email_et, "field 'm_obj_phone_email_et'");
    target.m_obj_phone_email_et = finder.castView(view, R.id.id_phone_email_et, "field 'm_obj_phone_email_et'");
    view = finder.findRequiredView(source, R.id.id_login_password, "field 'm_obj_password'");
    target.m_obj_password = finder.castView(view, R.id.id_login_password, "field 'm_obj_password'");
    // The five click targets are looked up only to attach listeners and are not kept in the
    // fragment.
    view = finder.findRequiredView(source, R.id.id_login_qq_loginplatform, "method 'QQPlatformLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.QQPlatformLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.id_login_weixin_lf, "method 'WeixinplatformLogin'");
    // Debouncing drops rapid repeat taps, so one burst of taps starts a single platform
    // authorization.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.WeixinplatformLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.id_login_layout_weibo, "method 'WeiBoPlatformLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.WeiBoPlatformLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.id_login_btn, "method 'btnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.btnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.id_login_fogetCode, "method 'forgetcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.forgetcode();
      }
    });
  }

  /**
   * Only the three stored fields are nulled; listeners remain on their views.
   */
  @Override public void unbind(T target) {
    target.m_obj_login_scrollview = null;
    target.m_obj_phone_email_et = null;
    target.m_obj_password = null;
  }
}
