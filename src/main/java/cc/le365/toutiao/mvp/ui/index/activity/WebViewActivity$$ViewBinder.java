/*
 * Wires the activity's views to its fields and click methods. bind calls the parent binder first
 * so its views are attached, then looks up each view by id and casts it into the matching field of
 * the target. For share, back and share-comment it attaches a DebouncingOnClickListener that
 * forwards the click to the named target method. unbind runs the parent's unbind and then clears
 * only the field assignments.
 */
package cc.le365.toutiao.mvp.ui.index.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.le365.toutiao.R;
import cc.le365.toutiao.base.activity.BaseWebViewActivity$$ViewBinder;
import cc.le365.toutiao.util.view.IconView;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> extends BaseWebViewActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so the
    // layout ids and field names must stay in step.
    view = finder.findRequiredView(source, R.id.id_collect, "field 'm_obj_collectIconview'");
    target.m_obj_collectIconview = finder.castView(view, R.id.id_collect, "field 'm_obj_collectIconview'");
    view = finder.findRequiredView(source, R.id.id_header_tx, "field 'm_obj_newsdetail_tx'");
    target.m_obj_newsdetail_tx = finder.castView(view, R.id.id_header_tx, "field 'm_obj_newsdetail_tx'");
    // One lookup serves as both the field value and the click source, so the same view is cast and
    // then given a listener.
    view = finder.findRequiredView(source, R.id.id_share, "field 'm_obj_share' and method 'share'");
    target.m_obj_share = finder.castView(view, R.id.id_share, "field 'm_obj_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share();
      }
    });
    view = finder.findRequiredView(source, R.id.id_news_detail_comment, "field 'm_obj_comment_liner'");
    target.m_obj_comment_liner = finder.castView(view, R.id.id_news_detail_comment, "field 'm_obj_comment_liner'");
    // Back and share-comment are bound only as listeners with no field, which is why unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.id_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.id_share_comment, "method 'sharecomment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sharecomment();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.m_obj_collectIconview = null;
    target.m_obj_newsdetail_tx = null;
    target.m_obj_share = null;
    target.m_obj_comment_liner = null;
  }
}
