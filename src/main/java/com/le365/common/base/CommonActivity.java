package com.le365.common.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.le365.common.baseapp.AppManager;

/**
 * Base of the screens without a presenter: the layout and its bound views, then initPresenter,
 * initView, initData and initListeners.
 */
public abstract class CommonActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        // Binding needs the layout set just above; the init methods after it may use the bound
        // views.
        ButterKnife.bind(this);
        initPresenter();
        initView();
        initData();
        initListeners();
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListeners();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Removed last so currentActivity no longer returns a destroyed screen.
        AppManager.getAppManager().removeActivity(this);
    }
}
