/*
 * Shows a web page whose address, title and sharing data arrive as intent extras. initData fills
 * the request header map and the URL before the inherited initData runs, and getLoadUrl and getMap
 * hand those values back to the base class. initView sets the header title and may hide the
 * collect icon. Both share handlers pass the same app name, image, URL and title to ShareSdkUtil
 * before opening its panel. Links reported by the inherited web view helper open in
 * CollectionWebViewActivity.
 */
package cc.le365.toutiao.mvp.ui.index.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.le365.toutiao.R;
import cc.le365.toutiao.base.activity.BaseWebViewActivity;
import cc.le365.toutiao.util.view.Constant;
import cc.le365.toutiao.util.view.IconView;
import cc.le365.toutiao.util.view.SharePreferenceUtil;
import cc.le365.toutiao.widget.ShareSdkUtil;
import cc.le365.toutiao.util.view.webview.WebViewUtil;

import com.le365.common.base.BaseModel;
import com.le365.common.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity<T extends BasePresenter, E extends BaseModel> extends BaseWebViewActivity<T, E> {
    /**
     * Null until initData copies the news_detail_url extra; getLoadUrl returns whatever is held
     * when it is called.
     */
    private String m_str_url;
    @Bind(R.id.id_news_detail_comment)
    LinearLayout m_obj_comment_liner;
    @Bind(R.id.id_header_tx)
    TextView m_obj_newsdetail_tx;
    private HashMap<String, String> m_obj_map = new HashMap();//存放web需要head的内容
    @Bind(R.id.id_collect)
    IconView m_obj_collectIconview;
    @Bind(R.id.id_share)
    IconView m_obj_share;

    @Override
    protected String getLoadUrl() {
        Log.i("test1", "WebViewActivity url = " + m_str_url);
        return m_str_url;
    }

    @Override
    protected Map<String, String> getMap() {
        return m_obj_map;
    }

    @Override
    public int getLayoutId() {
        return R.layout.showwebview;
    }

    @Override
    public void initPresenter() {
        // Here initPresenter only hides the comment bar; this class does no presenter work.
        m_obj_comment_liner.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        super.initView();
        m_obj_newsdetail_tx.setText(getIntent().getStringExtra(Constant.news_title));
        // Only the exact string "no" hides the collect icon; a missing extra or any other value
        // leaves the icon as laid out.
        if (getIntent().getStringExtra(Constant.isshowcolloct) != null)
            if (getIntent().getStringExtra(Constant.isshowcolloct).equals("no")) {
                m_obj_collectIconview.setVisibility(View.GONE);
            }
    }

    @Override
    public void initData() {
        // Order matters: the header map and URL are set before super.initData(), so anything the
        // base class loads there sees them filled.
        setMap();
        setLoadUrl(getIntent().getStringExtra(Constant.news_detail_url));
        super.initData();
    }

    public void setLoadUrl(String url) {
        m_str_url = url;
    }

    private void setMap() {
        // The token is read from SharePreferenceUtil when the map is built, so later changes to
        // the stored value do not reach this map until setMap runs again.
        m_obj_map.put(Constant.token, SharePreferenceUtil.getInstance(getApplicationContext()).get(Constant.token));
        m_obj_map.put(Constant.deviceType, Constant.deviceType_android);
        // put replaces any existing key, so repeat calls to setMap do not add duplicate entries.
        m_obj_map.put("App-Token", "YOUR_APP_TOKEN");
    }

    @OnClick(R.id.id_back)
    public void back() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.id_share)
    public void share() {
        // setValues must come before showShare; the shared URL and title come from the intent
        // extras, not from the page currently loaded.
        ShareSdkUtil.getInstance(getApplicationContext(), ShareSdkUtil.Special.NO).setValues(getResources().getString(R.string.app_name), getIntent().getStringExtra(Constant.share_img_url), getIntent().getStringExtra(Constant.news_detail_url), getIntent().getStringExtra(Constant.news_detail_title));
        ShareSdkUtil.getInstance(getApplicationContext(), ShareSdkUtil.Special.NO).showShare();
    }

    @OnClick(R.id.id_share_comment)
    public void sharecomment() {
        // Does the same as share, so both buttons open an identical share panel.
        ShareSdkUtil.getInstance(getApplicationContext(), ShareSdkUtil.Special.NO).setValues(getResources().getString(R.string.app_name), getIntent().getStringExtra(Constant.share_img_url), getIntent().getStringExtra(Constant.news_detail_url), getIntent().getStringExtra(Constant.news_detail_title));
        ShareSdkUtil.getInstance(getApplicationContext(), ShareSdkUtil.Special.NO).showShare();
    }

    public void startWebActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        startActivity(intent);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Each time the helper reports a post id, URL, title and image from the page, a
        // CollectionWebViewActivity is opened with those values and blank time, slug and origin
        // extras.
        m_obj_webviewUtil.setLister(new WebViewUtil.IgetJsonData() {
            @Override
            public void responseJson(String postid, String url, String title, String img) {
                Intent intent = new Intent();
                intent.setClass(mContext, CollectionWebViewActivity.class);
                intent.putExtra(Constant.news_detail_url, url);
                intent.putExtra(Constant.news_detail_title, title);
                intent.putExtra("Post_id", postid);
                intent.putExtra(Constant.share_img_url, img);
                intent.putExtra(Constant.article_time, "");
                intent.putExtra(Constant.article_slug, "");
                intent.putExtra(Constant.from, "");
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even if mContext is not an
                // Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }
}
