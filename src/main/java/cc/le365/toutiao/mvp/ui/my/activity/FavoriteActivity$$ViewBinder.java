/*
 * Binds the favorites screen: the list and loading-tip views are found by id, cast and stored on
 * the activity, and a debounced click listener on the back control calls the activity's back
 * method. unbind clears only the two stored fields, because the back control itself is never
 * stored.
 */
package cc.le365.toutiao.mvp.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.le365.toutiao.R;

import com.common.irecyclerview.IRecyclerView;
import com.le365.common.commonwidget.LoadingTip;

public class FavoriteActivity$$ViewBinder<T extends FavoriteActivity> implements ButterKnife.ViewBinder<T>
{

  public void bind (final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");


    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");


    view = finder.findRequiredView(source, R.id.id_favorite_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick (View view1)
      {
        target.back();
      }
    });

  }

  public void unbind (T target)
  {
    target.irc = null;
    target.loadedTip = null;

  }
}
