/*
 * Finds the list view and the loading tip by id in the source view and stores them in the search
 * fragment's irc and loadedTip fields; a layout lacking either id makes the bind fail.
 */
package cc.le365.toutiao.mvp.ui.index.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cc.le365.toutiao.R;

import com.common.irecyclerview.IRecyclerView;
import com.le365.common.commonwidget.LoadingTip;

public class SearchResultFragment$$ViewBinder<T extends SearchResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = (IRecyclerView) finder.castView(view, R.id.irc, "field 'irc'");
    view = (View) finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = (LoadingTip) finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
  }

  /**
   * After both fields are cleared, the fragment must not touch irc or loadedTip.
   */
  @Override public void unbind(T target) {
    target.irc = null;
    target.loadedTip = null;
  }
}
