/*
 * Finds the list view and the loading tip by id in the given source view and casts them into the
 * fragment's irc and loadedTip fields; both are required lookups, so a layout missing either id
 * fails the bind.
 */
package cc.le365.toutiao.mvp.ui.index.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cc.le365.toutiao.R;

import com.common.irecyclerview.IRecyclerView;
import com.le365.common.commonwidget.LoadingTip;

public class RecommendedFragment$$ViewBinder<T extends RecommendedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = (IRecyclerView) finder.castView(view, R.id.irc, "field 'irc'");
    view = (View) finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = (LoadingTip) finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
  }

  /**
   * Once both fields are cleared, the fragment must not use irc or loadedTip.
   */
  @Override public void unbind(T target) {
    target.irc = null;
    target.loadedTip = null;
  }
}
