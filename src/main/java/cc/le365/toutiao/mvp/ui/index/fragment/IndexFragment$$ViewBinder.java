/*
 * Connects an IndexFragment to its inflated layout. bind looks up four views by resource id, casts
 * them into the fragment's fields, and attaches click handlers that call search and nextTab.
 * unbind clears those fields again, so bind has to run once the layout exists and unbind once the
 * views are gone.
 */
package cc.le365.toutiao.mvp.ui.index.fragment;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.le365.toutiao.R;
import cc.le365.toutiao.util.view.SyncHorizontalScrollView;

// Generated code from Butter Knife. Do not modify!
public class IndexFragment$$ViewBinder<T extends IndexFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws with the quoted field or method name in its message if the id is
   * missing, and castView does the same when the view's type does not match the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_nav, "field 'rl_nav'");
    target.rl_nav = (RelativeLayout) finder.castView(view, R.id.rl_nav, "field 'rl_nav'");
    view = finder.findRequiredView(source, R.id.rg_nav_content, "field 'rg_nav_content'");
    target.rg_nav_content = (RadioGroup) finder.castView(view, R.id.rg_nav_content, "field 'rg_nav_content'");
    view = finder.findRequiredView(source, R.id.mHsv, "field 'mHsv'");
    target.mHsv = (SyncHorizontalScrollView) finder.castView(view, R.id.mHsv, "field 'mHsv'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.id_search, "method 'search'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // triggers search only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.search();
      }
    });
    view = finder.findRequiredView(source, R.id.id_index_arrow_right, "method 'nextTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nextTab();
      }
    });
  }

  /**
   * Only the four view fields are cleared; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.rl_nav = null;
    target.rg_nav_content = null;
    target.mHsv = null;
    target.viewPager = null;
  }
}
