/*
 * Binds the login/register screen. The two tab buttons are found, cast to Button and stored on the
 * activity, and each gets a debounced click listener that calls loginBtn or loginRegister. The
 * back control gets only a listener that calls back. Each lookup is required, so a missing id
 * fails during binding. unbind clears the two button fields.
 */
package cc.le365.toutiao.mvp.ui.my.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.le365.toutiao.R;

public class LoginRegisterActivity$$ViewBinder<T extends LoginRegisterActivity> implements ButterKnife.ViewBinder<T>
{

  public void bind (final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.id_login_register_login, "field 'm_obj_btn' and method 'loginBtn'");
    target.m_obj_btn = finder.castView(view, R.id.id_login_register_login, "field 'm_obj_btn'");

    // The listener goes on the same view that was just stored as the login button.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick (View view1)
      {
        target.loginBtn();
      }
    });


    view = finder.findRequiredView(source, R.id.id_login_register_register, "field 'm_obj_register' and method 'loginRegister'");
    target.m_obj_register = finder.castView(view, R.id.id_login_register_register, "field 'm_obj_register'");

    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick (View view1)
      {
        target.loginRegister();
      }
    });


    view = finder.findRequiredView(source, R.id.id_back, "method 'back'");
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
    target.m_obj_btn = null;
    target.m_obj_register = null;


  }
}
