/*
 * Shows a static screen with no presenter. The name field gets the app name, the version field
 * gets 版本 followed by the build's version name, and the back control finishes the activity.
 */
package cc.le365.toutiao.mvp.ui.my.activity;

import android.view.View;
import android.widget.TextView;

import cc.le365.toutiao.BuildConfig;
import cc.le365.toutiao.R;

import com.le365.common.base.BaseActivity;

/**
 * 关于: the app's name and its version.
 */
public class AboutActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.about_layout;
    }

    /**
     * Empty because the screen makes no requests.
     */
    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.id_about_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.id_about_version)).setText("版本 " + BuildConfig.VERSION_NAME);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        findViewById(R.id.id_about_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
