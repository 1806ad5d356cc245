/*
 * Extends the WebViewActivity binder: the parent's bindings are applied first, then five views of
 * CollectionWebViewActivity are found and stored. Clicking m_obj_collect, m_obj_dianzan or
 * m_obj_favorite calls collect, dianzan or favorite through debounced listeners.
 * id_news_detail_comment_comment calls comment but is not stored in a field.
 */
package cc.le365.toutiao.mvp.ui.index.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.le365.toutiao.R;

public class CollectionWebViewActivity$$ViewBinder<T extends cc.le365.toutiao.mvp.ui.index.activity.CollectionWebViewActivity> extends cc.le365.toutiao.mvp.ui.index.activity.WebViewActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent's views are bound before the ones below, and unbind likewise lets the parent
    // clear its fields first.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.id_news_detail_comment, "field 'm_obj_comment_liner'");
    target.m_obj_comment_liner = finder.castView(view, R.id.id_news_detail_comment, "field 'm_obj_comment_liner'");
    view = finder.findRequiredView(source, R.id.id_collect, "field 'm_obj_collect' and method 'collect'");
    target.m_obj_collect = finder.castView(view, R.id.id_collect, "field 'm_obj_collect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.collect();
      }
    });
    // m_obj_share is bound without a click handler; the activity hides it in initView.
    view = finder.findRequiredView(source, R.id.id_share, "field 'm_obj_share'");
    target.m_obj_share = finder.castView(view, R.id.id_share, "field 'm_obj_share'");
    view = finder.findRequiredView(source, R.id.id_news_detail_comment_dianzan, "field 'm_obj_dianzan' and method 'dianzan'");
    target.m_obj_dianzan = finder.castView(view, R.id.id_news_detail_comment_dianzan, "field 'm_obj_dianzan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dianzan();
      }
    });
    view = finder.findRequiredView(source, R.id.id_favorite_comment, "field 'm_obj_favorite' and method 'favorite'");
    target.m_obj_favorite = finder.castView(view, R.id.id_favorite_comment, "field 'm_obj_favorite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.favorite();
      }
    });
    view = finder.findRequiredView(source, R.id.id_news_detail_comment_comment, "method 'comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.comment();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the five stored fields are cleared here; the click listeners stay attached to their
    // views.
    target.m_obj_comment_liner = null;
    target.m_obj_collect = null;
    target.m_obj_share = null;
    target.m_obj_dianzan = null;
    target.m_obj_favorite = null;
  }
}
