package cc.le365.toutiao.base.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import cc.le365.toutiao.R;
import cc.le365.toutiao.util.view.webview.WebViewUtil;

import com.le365.common.base.BaseActivity;
import com.le365.common.base.BaseModel;
import com.le365.common.base.BasePresenter;

import java.util.Map;

/**
 * A screen that shows one web page: initView readies the WebView and its bridge to the page,
 * initData loads getLoadUrl() with the headers of getMap().
 */
public abstract class BaseWebViewActivity<T extends BasePresenter, E extends BaseModel> extends BaseActivity<T, E> {
    /**
     * Package-private so the generated binder in this package can assign it.
     */
    @Bind(R.id.id_webview)
    WebView m_obj_webview;
    protected WebViewUtil m_obj_webviewUtil;

    protected abstract String getLoadUrl();

    protected abstract Map<String, String> getMap();

    @Override
    public void initView() {
        // m_obj_webviewUtil stays null until initView has run.
        m_obj_webviewUtil = setUp(m_obj_webview);
    }

    /**
     * JavaScript on, links opened in the view itself, and the page's bridge to the app; the
     * fragments' BaseWebViewFragment readies its view the same way.
     */
    public static WebViewUtil setUp(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        return new WebViewUtil(webView);
    }

    @Override
    public void initData() {
        // The getMap() headers go with this first load only, not with pages reached by following
        // links.
        m_obj_webview.loadUrl(getLoadUrl(), getMap());
    }

    @Override
    public void initListeners() {
    }
}
