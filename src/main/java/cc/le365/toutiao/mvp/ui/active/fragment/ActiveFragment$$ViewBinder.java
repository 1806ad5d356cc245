/*
 * Binds ActiveFragment's views from a source: it finds and casts irc and loadedTip into the
 * target's fields, and gives id_active_title_tx a debounced click listener that calls baoming.
 * unbind clears both fields but leaves the listener attached.
 */
package cc.le365.toutiao.mvp.ui.active.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.le365.toutiao.R;

public class ActiveFragment$$ViewBinder<T extends cc.le365.toutiao.mvp.ui.active.fragment.ActiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws when the id is missing instead of returning null, so
    // the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.id_active_title_tx, "method 'baoming'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.baoming();
      }
    });
  }

  @Override public void unbind(T target) {
    target.irc = null;
    target.loadedTip = null;
  }
}
