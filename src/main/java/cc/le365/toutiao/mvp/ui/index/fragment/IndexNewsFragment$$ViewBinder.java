/*
 * Connects an IndexNewsFragment to its inflated layout. bind looks up the list, the loading tip
 * and three title-bar views by resource id and casts each into the matching fragment field, and
 * unbind sets them all back to null. The fragment's list callbacks and showTitle use these fields,
 * so they work only between bind and unbind.
 */
package cc.le365.toutiao.mvp.ui.index.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.le365.toutiao.R;
import cc.le365.toutiao.util.view.IconView;

import com.common.irecyclerview.IRecyclerView;
import com.le365.common.commonwidget.LoadingTip;

// Generated code from Butter Knife. Do not modify!
public class IndexNewsFragment$$ViewBinder<T extends IndexNewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only labels the error raised when the id is missing or the view has a
    // different type.
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = (IRecyclerView) finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = (LoadingTip) finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.id_index_title, "field 'm_obj_title'");
    target.m_obj_title = (RelativeLayout) finder.castView(view, R.id.id_index_title, "field 'm_obj_title'");
    view = finder.findRequiredView(source, R.id.id_index_back, "field 'm_obj_title_back'");
    target.m_obj_title_back = (IconView) finder.castView(view, R.id.id_index_back, "field 'm_obj_title_back'");
    view = finder.findRequiredView(source, R.id.id_index_title_tx, "field 'm_obj_title_tx'");
    target.m_obj_title_tx = (TextView) finder.castView(view, R.id.id_index_title_tx, "field 'm_obj_title_tx'");
  }

  @Override public void unbind(T target) {
    target.irc = null;
    target.loadedTip = null;
    target.m_obj_title = null;
    target.m_obj_title_back = null;
    target.m_obj_title_tx = null;
  }
}
