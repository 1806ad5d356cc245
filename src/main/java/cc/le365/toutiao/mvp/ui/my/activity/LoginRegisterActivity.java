/*
 * Hosts a login page and a register page in one container and switches between them with two tab
 * buttons. initView creates or recovers the two fragments, adds them when needed, hides both in
 * one transaction and then shows the login page. setTabChoice does each switch in a fresh
 * transaction that hides both pages and shows one with a slide animation. The tab handlers act
 * only when their page is hidden, and they swap the two buttons' backgrounds before switching.
 */
package cc.le365.toutiao.mvp.ui.my.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import cc.le365.toutiao.R;
import cc.le365.toutiao.mvp.ui.my.fragment.LoginFragment;
import cc.le365.toutiao.mvp.ui.my.fragment.RegisterFragment;

import com.le365.common.base.BaseActivity;

public class LoginRegisterActivity extends BaseActivity
{

    /**
     * 登陆
     */
    @Bind(R.id.id_login_register_login)
    Button m_obj_btn;

    /**
     * 注册
     */
    @Bind(R.id.id_login_register_register)
    Button m_obj_register;


    /**
     * Manager and transaction opened in initView. The transaction is committed there, and each
     * later switch begins its own transaction.
     */
    private FragmentManager m_obj_fManager;
    private FragmentTransaction m_obj_fTransaction;

    private LoginFragment m_obj_login_f;
    private RegisterFragment m_obj_register_f;

    @Override
    public int getLayoutId()
    {
        return R.layout.login_register_layout;
    }

    @Override
    public void initPresenter()
    {

    }

    @Override
    public void initView()
    {
        // Fresh instances are built on each call and are replaced below when the manager already
        // holds the tagged ones.
        m_obj_login_f = (LoginFragment) Fragment.instantiate(
                this, LoginFragment.class.getName()
        );
        m_obj_register_f = (RegisterFragment) Fragment.instantiate(
                this, RegisterFragment.class.getName()
        );

        m_obj_fManager = getSupportFragmentManager();
        m_obj_fTransaction = m_obj_fManager.beginTransaction();
        // A restored manager already holds the earlier pair: those are kept, and the new pair is
        // not added beside them.
        if (m_obj_fManager.findFragmentByTag("login") == null)
        {
            m_obj_fTransaction.add(R.id.ly_content, m_obj_login_f, "login");
            m_obj_fTransaction.add(R.id.ly_content, m_obj_register_f, "register");
        }
        else
        {
            m_obj_login_f = (LoginFragment) m_obj_fManager.findFragmentByTag("login");
            m_obj_register_f = (RegisterFragment) m_obj_fManager.findFragmentByTag("register");
        }

        // Both pages start hidden, so the setTabChoice call after the commit decides which one
        // shows.
        hideFragments(m_obj_fTransaction);

        m_obj_fTransaction.commitAllowingStateLoss();

        setTabChoice(0);
    }

    /**
     * Adds a hide for each page that is not null and leaves the commit to the caller.
     */
    private void hideFragments(FragmentTransaction transaction)
    {
        if (m_obj_login_f != null)
        {
            transaction.hide(m_obj_login_f);
        }

        if (m_obj_register_f != null)
        {
            transaction.hide(m_obj_register_f);
        }
    }

    /**
     * Index 0 shows login with left-slide animations and index 1 shows register with right-slide
     * ones. Any other index still commits an empty transaction.
     */
    private void setTabChoice(int i)
    {
        FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();

        switch (i)
        {
            case 0 ://login
            {
                hideFragments(fTransaction);

                // setCustomAnimations applies to operations added after it, so here it covers the
                // show but not the hides just queued.
                fTransaction.setCustomAnimations(R.anim.fragment_left_in, R.anim.fragment_left_out);

                fTransaction.show(m_obj_login_f);
                break;
            }

            case 1://register
            {
                hideFragments(fTransaction);

                fTransaction.setCustomAnimations(R.anim.fragment_right_in, R.anim.fragment_right_out);

                fTransaction.show(m_obj_register_f);

                break;
            }
        }

        fTransaction.commitAllowingStateLoss();
    }

    @Override
    public void initData()
    {

    }

    @Override
    public void initListeners()
    {

    }

    @OnClick(R.id.id_login_register_login)
    public void loginBtn()
    {
        // Nothing happens while the login page is already visible, so repeated taps don't rerun
        // the transaction or reset the backgrounds.
        if (m_obj_login_f.isHidden())
        {
            m_obj_btn.setBackgroundDrawable(
                    getResources().getDrawable(
                            R.drawable.login_tab_press)
            );

            m_obj_register.setBackgroundDrawable(
                    getResources().getDrawable(
                            R.drawable.register_tab_normal)
            );

            setTabChoice(0);
        }
    }

    @OnClick(R.id.id_login_register_register)
    public void loginRegister()
    {
        if (m_obj_register_f.isHidden())
        {
            m_obj_btn.setBackgroundDrawable(
                    getResources().getDrawable(
                            R.drawable.login_tab_normal)
            );

            m_obj_register.setBackgroundDrawable(
                    getResources().getDrawable(
                            R.drawable.register_tab_press)
            );

            setTabChoice(1);
        }
    }

    @OnClick(R.id.id_back)
    public void back()
    {
        finish();
    }

}
