package cc.le365.toutiao.base.fragment;

import android.webkit.WebView;

import butterknife.Bind;

import cc.le365.toutiao.R;
import cc.le365.toutiao.base.activity.BaseWebViewActivity;

import com.le365.common.base.BaseFragment;
import com.le365.common.base.BaseModel;
import com.le365.common.base.BasePresenter;

/**
 * A fragment that shows one web page: initData readies the WebView as BaseWebViewActivity does
 * and loads getLoadUrl().
 */
public abstract class BaseWebViewFragment<T extends BasePresenter, E extends BaseModel> extends BaseFragment<T, E> {
    /**
     * Package-private so the generated binder in this package can assign it.
     */
    @Bind(R.id.id_webview)
    WebView m_obj_webview;

    protected abstract String getLoadUrl();

    @Override
    public void initData() {
        // The WebViewUtil that setUp returns is not kept here.
        BaseWebViewActivity.setUp(m_obj_webview);
        // Loaded without extra headers, unlike the activity's version.
        m_obj_webview.loadUrl(getLoadUrl());
    }

    @Override
    public void initListeners() {
    }
}
