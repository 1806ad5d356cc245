/*
 * Connects TabHostActivity's bottom-bar views to its fields and sends taps on five tab containers
 * to its click methods. bind looks up each id in source through the Finder, casts the view to the
 * field's type and assigns it to target. For each clickable container it also attaches a listener
 * that calls the matching target method. unbind sets every field that bind assigned back to null.
 * bind must run once the activity layout holding all these ids is in place.
 */
package cc.le365.toutiao.mvp.ui.index.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.le365.toutiao.R;
import cc.le365.toutiao.util.view.IconView;

public class TabHostActivity$$ViewBinder<T extends TabHostActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with the quoted description if the id is absent. castView reports
   * the field name if the view has another type. So a layout missing any of these ids stops
   * binding at that point rather than leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The container view is both stored in the field and given the click listener, so one lookup
    // serves both.
    view = finder.findRequiredView(source, R.id.id_index_liner, "field 'm_obj_index_liner' and method 'IndexLinerClick'");
    target.m_obj_index_liner = finder.castView(view, R.id.id_index_liner, "field 'm_obj_index_liner'");
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick, so a quick
    // double tap does not switch the tab twice. The p0 view is not used.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.IndexLinerClick();
      }
    });
    // Icon and label of each tab are bound as fields only. The activity's resetState and
    // setTabStatus recolour them.
    view = finder.findRequiredView(source, R.id.id_index_liner_iv, "field 'm_obj_index_iv'");
    target.m_obj_index_iv = finder.castView(view, R.id.id_index_liner_iv, "field 'm_obj_index_iv'");
    view = finder.findRequiredView(source, R.id.id_index_liner_tx, "field 'm_obj_index_tx'");
    target.m_obj_index_tx = finder.castView(view, R.id.id_index_liner_tx, "field 'm_obj_index_tx'");
    view = finder.findRequiredView(source, R.id.id_mall_liner, "field 'm_obj_mall_liner' and method 'MallLinerClick'");
    target.m_obj_mall_liner = finder.castView(view, R.id.id_mall_liner, "field 'm_obj_mall_liner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.MallLinerClick();
      }
    });
    view = finder.findRequiredView(source, R.id.id_mall_liner_iv, "field 'm_obj_mall_iv'");
    target.m_obj_mall_iv = finder.castView(view, R.id.id_mall_liner_iv, "field 'm_obj_mall_iv'");
    view = finder.findRequiredView(source, R.id.id_mall_liner_tx, "field 'm_obj_mall_tx'");
    target.m_obj_mall_tx = finder.castView(view, R.id.id_mall_liner_tx, "field 'm_obj_mall_tx'");
    view = finder.findRequiredView(source, R.id.id_active_liner, "field 'm_obj_active_liner' and method 'ActiveLinerClick'");
    target.m_obj_active_liner = finder.castView(view, R.id.id_active_liner, "field 'm_obj_active_liner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ActiveLinerClick();
      }
    });
    view = finder.findRequiredView(source, R.id.id_active_liner_iv, "field 'm_obj_active_iv'");
    target.m_obj_active_iv = finder.castView(view, R.id.id_active_liner_iv, "field 'm_obj_active_iv'");
    view = finder.findRequiredView(source, R.id.id_active_liner_tx, "field 'm_obj_active_tx'");
    target.m_obj_active_tx = finder.castView(view, R.id.id_active_liner_tx, "field 'm_obj_active_tx'");
    view = finder.findRequiredView(source, R.id.id_my_liner, "field 'm_obj_my_liner' and method 'MyLinerClick'");
    target.m_obj_my_liner = finder.castView(view, R.id.id_my_liner, "field 'm_obj_my_liner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.MyLinerClick();
      }
    });
    view = finder.findRequiredView(source, R.id.id_my_liner_iv, "field 'm_obj_my_iv'");
    target.m_obj_my_iv = finder.castView(view, R.id.id_my_liner_iv, "field 'm_obj_my_iv'");
    view = finder.findRequiredView(source, R.id.id_my_liner_tx, "field 'm_obj_my_tx'");
    target.m_obj_my_tx = finder.castView(view, R.id.id_my_liner_tx, "field 'm_obj_my_tx'");
    // The id_fabu_liner container fills the field m_obj_zhihu and calls fabu, so here the field
    // and method names do not follow the id.
    view = finder.findRequiredView(source, R.id.id_fabu_liner, "field 'm_obj_zhihu' and method 'fabu'");
    target.m_obj_zhihu = finder.castView(view, R.id.id_fabu_liner, "field 'm_obj_zhihu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fabu();
      }
    });
    view = finder.findRequiredView(source, R.id.id_fabu_iv, "field 'm_obj_zhihu_iv'");
    target.m_obj_zhihu_iv = finder.castView(view, R.id.id_fabu_iv, "field 'm_obj_zhihu_iv'");
    view = finder.findRequiredView(source, R.id.id_fabu_iv_tx, "field 'm_obj_zhihu_iv_tx'");
    target.m_obj_zhihu_iv_tx = finder.castView(view, R.id.id_fabu_iv_tx, "field 'm_obj_zhihu_iv_tx'");
    // The two bottom bar containers get fields only and no click handler.
    view = finder.findRequiredView(source, R.id.ly_tab_menu, "field 'm_obj_bottom_tab'");
    target.m_obj_bottom_tab = finder.castView(view, R.id.ly_tab_menu, "field 'm_obj_bottom_tab'");
    view = finder.findRequiredView(source, R.id.id_bottom_tab, "field 'm_obj_bottom_tab_relative'");
    target.m_obj_bottom_tab_relative = finder.castView(view, R.id.id_bottom_tab, "field 'm_obj_bottom_tab_relative'");
  }

  /**
   * Only the field references are cleared here. The listeners set in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.m_obj_index_liner = null;
    target.m_obj_index_iv = null;
    target.m_obj_index_tx = null;
    target.m_obj_mall_liner = null;
    target.m_obj_mall_iv = null;
    target.m_obj_mall_tx = null;
    target.m_obj_active_liner = null;
    target.m_obj_active_iv = null;
    target.m_obj_active_tx = null;
    target.m_obj_my_liner = null;
    target.m_obj_my_iv = null;
    target.m_obj_my_tx = null;
    target.m_obj_zhihu = null;
    target.m_obj_zhihu_iv = null;
    target.m_obj_zhihu_iv_tx = null;
    target.m_obj_bottom_tab = null;
    target.m_obj_bottom_tab_relative = null;
  }
}
