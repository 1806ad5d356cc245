/*
 * Finds the flow layout and the no-history text view by id in the source view and stores them in
 * m_obj_flowlayout and m_obj_textview; a layout lacking either id makes the bind fail.
 */
package cc.le365.toutiao.mvp.ui.index.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.le365.toutiao.R;
import cc.le365.toutiao.util.view.search.FlowLayout;

public class SearchTagFragment$$ViewBinder<T extends SearchTagFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.flowlayout, "field 'm_obj_flowlayout'");
    target.m_obj_flowlayout = (FlowLayout) finder.castView(view, R.id.flowlayout, "field 'm_obj_flowlayout'");
    view = (View) finder.findRequiredView(source, R.id.id_search_none_content, "field 'm_obj_textview'");
    target.m_obj_textview = (TextView) finder.castView(view, R.id.id_search_none_content, "field 'm_obj_textview'");
  }

  /**
   * Clears both fields, after which the fragment must not use those views.
   */
  @Override public void unbind(T target) {
    target.m_obj_flowlayout = null;
    target.m_obj_textview = null;
  }
}
