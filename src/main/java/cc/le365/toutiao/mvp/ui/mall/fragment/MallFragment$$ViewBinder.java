/*
 * Wires the mall fragment's header views after the parent binder has bound its own fields: bind
 * looks up three required views by id and stores them on the target, casting two of them to their
 * field types. unbind clears the same three fields after the parent's unbind has run.
 */
package cc.le365.toutiao.mvp.ui.mall.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.le365.toutiao.R;
import cc.le365.toutiao.base.fragment.BaseWebViewFragment$$ViewBinder;

public class MallFragment$$ViewBinder<T extends MallFragment> extends BaseWebViewFragment$$ViewBinder<T>
{

  public void bind (final ButterKnife.Finder finder, final T target, Object source)
  {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.id_header_tx, "field 'm_obj_title'");
    target.m_obj_title = finder.castView(view, R.id.id_header_tx, "field 'm_obj_title'");


    view = finder.findRequiredView(source, R.id.id_header, "field 'm_obj_header'");
    target.m_obj_header = finder.castView(view, R.id.id_header, "field 'm_obj_header'");


    view = finder.findRequiredView(source, R.id.id_title_view, "field 'm_obj_view'");
    // The title container is stored as a plain View, so no cast is made here.
    target.m_obj_view = view;

  }

  public void unbind (T target)
  {
    super.unbind(target);

    target.m_obj_title = null;
    target.m_obj_header = null;
    target.m_obj_view = null;

  }
}
