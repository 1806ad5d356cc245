/*
 * Looks up the splash screen's logo image, name label and countdown label in the inflated layout
 * and stores them in the activity's fields. It also makes taps on the skip view call
 * jumpCountDown. The unbind method clears the three fields so the activity no longer refers to
 * those views.
 */
package cc.le365.toutiao.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.le365.toutiao.R;

public class SplashActivity$$ViewBinder<T extends cc.le365.toutiao.base.activity.SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = (ImageView) finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.id_countdown, "field 'm_obj_countdown'");
    target.m_obj_countdown = (TextView) finder.castView(view, R.id.id_countdown, "field 'm_obj_countdown'");
    // The skip view is never stored in a field; only its click listener refers to the activity.
    view = finder.findRequiredView(source, R.id.id_tips_ad, "method 'jumpCountDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpCountDown();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Unbinding clears only the fields and leaves the click listener on the skip view in place.
    target.ivLogo = null;
    target.tvName = null;
    target.m_obj_countdown = null;
  }
}
