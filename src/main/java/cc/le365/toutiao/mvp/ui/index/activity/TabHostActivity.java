/*
 * Hosts the app's bottom tab bar and switches between fragments placed in one content container.
 * initView adds the home, news-video, activity and profile fragments once and hides them;
 * setTabChoice then shows one per tab index. Click handlers recolour the chosen tab through
 * setTabStatus before switching, while the mall tab opens a web page instead of a fragment.
 * initPresenter loads the tab configuration, cached in shared preferences or else parsed from a
 * bundled JSON asset, which initTab uses for tab titles and icons. It also fetches an update XML
 * whose version, when it differs from the installed versionName, brings up a download dialog.
 */
package cc.le365.toutiao.mvp.ui.index.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.le365.toutiao.R;
import cc.le365.toutiao.base.bean.Appbean;
import cc.le365.toutiao.mvp.ui.active.fragment.ActiveFragment;
import cc.le365.toutiao.mvp.ui.index.fragment.IndexFragment;
import cc.le365.toutiao.mvp.ui.index.fragment.IndexNewsFragment;
import cc.le365.toutiao.mvp.ui.my.fragment.MyFragment;
import cc.le365.toutiao.util.view.Constant;
import cc.le365.toutiao.util.view.IconView;
import cc.le365.toutiao.util.view.MyUtils;
import cc.le365.toutiao.util.view.SharePreferenceUtil;
import cc.le365.toutiao.util.view.download.AlertDialog;
import cc.le365.toutiao.util.view.download.pullXmlUtil;
import cc.le365.toutiao.util.view.download.updateMsg;
import cc.le365.toutiao.util.view.gsonUtil;
import cc.le365.toutiao.util.view.volleyUtil;

import com.le365.common.base.CommonActivity;

/**
 * Description: 初始化界面
 */
public class TabHostActivity extends CommonActivity {


    @Bind(R.id.id_index_liner)
    LinearLayout m_obj_index_liner;


    @Bind(R.id.id_index_liner_iv)
    IconView m_obj_index_iv;
    @Bind(R.id.id_index_liner_tx)
    TextView m_obj_index_tx;
    /**
     * Created in initView and kept for the activity's life, so switching tabs shows and hides
     * these same instances instead of recreating them.
     */
    private IndexFragment m_f_index;
    private IndexNewsFragment m_f_index_newsVideo;
    private MyFragment m_f_my;
    private ActiveFragment m_f_active;
    @Bind(R.id.id_fabu_liner)
    LinearLayout m_obj_zhihu;
    @Bind(R.id.id_fabu_iv)
    IconView m_obj_zhihu_iv;
    @Bind(R.id.id_fabu_iv_tx)
    TextView m_obj_zhihu_iv_tx;

    @Bind(R.id.id_mall_liner)
    LinearLayout m_obj_mall_liner;
    @Bind(R.id.id_mall_liner_iv)
    IconView m_obj_mall_iv;
    @Bind(R.id.id_mall_liner_tx)
    TextView m_obj_mall_tx;

    @Bind(R.id.id_active_liner)
    LinearLayout m_obj_active_liner;
    @Bind(R.id.id_active_liner_iv)
    IconView m_obj_active_iv;
    @Bind(R.id.id_active_liner_tx)
    TextView m_obj_active_tx;

    @Bind(R.id.id_my_liner)
    LinearLayout m_obj_my_liner;
    @Bind(R.id.id_my_liner_iv)
    IconView m_obj_my_iv;
    @Bind(R.id.id_my_liner_tx)
    TextView m_obj_my_tx;




    @Bind(R.id.id_bottom_tab)
    RelativeLayout m_obj_bottom_tab_relative;
    @Bind(R.id.ly_tab_menu)
    LinearLayout m_obj_bottom_tab;

    /**
     * Holds the index last set by the home, activity and profile handlers (0, 2 or 3). It starts
     * at -1 until one of them runs.
     */
    private int m_obj_current_tab = -1;
    private FragmentManager m_obj_fManager;
    private FragmentTransaction m_obj_fTransaction;
    private Appbean m_obj_adData;   //底部tab的配置数据

    /**
     * Last parsed update description, set in judgeUpdateApk.
     */
    updateMsg m_obj_updateMsg;


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initPresenter() {
        // getJson finishes here before returning. The update check only starts a request, and its
        // result arrives later in a callback.
        getJson();
        getUpdateApkMsg("https://news-app.example/app/update.xml");
    }

    //用配置数据更新底部的tab
    private void initTab() {
        // Callers must ensure m_obj_adData is non-null (see initView). The publish tab is not
        // touched and keeps its layout text.
        m_obj_index_tx.setText(m_obj_adData.getTabs().getIndex().getTitle());
        m_obj_index_iv.setText(m_obj_adData.getTabs().getIndex().getIcon());

        // The shop, activity and me sections are string maps read by the keys icon and title. The
        // index section uses typed getters.
        m_obj_mall_iv.setText(m_obj_adData.getTabs().getShop().get("icon"));
        m_obj_mall_tx.setText(m_obj_adData.getTabs().getShop().get("title"));

        m_obj_active_iv.setText(m_obj_adData.getTabs().getActivity().get("icon"));
        m_obj_active_tx.setText(m_obj_adData.getTabs().getActivity().get("title"));

        //我
        m_obj_my_iv.setText(m_obj_adData.getTabs().getMe().get("icon"));
        m_obj_my_tx.setText(m_obj_adData.getTabs().getMe().get("title"));
    }

    @Override
    public void initView() {
        // Starts with every tab in the normal colour and then highlights home, which matches
        // setTabChoice(0) below.
        resetState();

        m_obj_index_iv.setTextColor(getResources().getColor(R.color.nav_font_color_selected));
        m_obj_index_tx.setTextColor(getResources().getColor(R.color.nav_font_color_selected));

        m_f_index = (IndexFragment) Fragment.instantiate(this, IndexFragment.class.getName());
        m_f_my = (MyFragment) Fragment.instantiate(this, MyFragment.class.getName());
        m_f_active = (ActiveFragment) Fragment.instantiate(this, ActiveFragment.class.getName());
        m_f_index_newsVideo = (IndexNewsFragment) Fragment.instantiate(this, IndexNewsFragment.class.getName());

        m_f_index_newsVideo.setSlug("video_smart");

        // All four fragments go into the same ly_content container in one transaction and are
        // hidden before commit. Each is attached once, and later transactions only toggle
        // visibility.
        m_obj_fManager = getSupportFragmentManager();
        m_obj_fTransaction = m_obj_fManager.beginTransaction();
        m_obj_fTransaction.add(R.id.ly_content, m_f_index);
        m_obj_fTransaction.add(R.id.ly_content, m_f_active);
        m_obj_fTransaction.add(R.id.ly_content, m_f_my);
        m_obj_fTransaction.add(R.id.ly_content, m_f_index_newsVideo);
        hideFragments(m_obj_fTransaction);
        // commitAllowingStateLoss commits even after the activity state has been saved. If so,
        // this transaction is not part of the restored state.
        m_obj_fTransaction.commitAllowingStateLoss();
        // A second transaction, queued after the one above, shows the home fragment.
        setTabChoice(0);
        // Tab texts come from the config only if getJson has already produced it; otherwise the
        // layout's own texts remain.
        if (m_obj_adData != null) initTab();
    }


    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {


    }




    /**
     * Adds a hide for each created fragment to the given transaction without committing it; the
     * caller commits.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (m_f_index != null) {
            transaction.hide(m_f_index);
        }
        if (m_f_active != null) {
            transaction.hide(m_f_active);
        }
        if (m_f_my != null) {
            transaction.hide(m_f_my);
        }

        if (m_f_index_newsVideo != null) {
            transaction.hide(m_f_index_newsVideo);
        }

    }

    /**
     * Maps a tab index to a fragment: 0 home, 1 news-video, 2 activity, 3 profile. Each case hides
     * all four and then shows one, so exactly one is visible after commit. For example,
     * setTabChoice(2) hides all four and then shows activity. Any other index commits an empty
     * transaction and leaves visibility unchanged.
     */
    private void setTabChoice(int index) {
        FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
        switch (index) {

            case 0:
                hideFragments(fTransaction);
                fTransaction.show(m_f_index);
                break;


            case 1:
                hideFragments(fTransaction);
                fTransaction.show(m_f_index_newsVideo);
                break;

            case 2:
                hideFragments(fTransaction);
                fTransaction.show(m_f_active);
                break;


            case 3:
                hideFragments(fTransaction);
                fTransaction.show(m_f_my);
                break;

            default:
                break;
        }
        fTransaction.commitAllowingStateLoss();
    }

    /**
     * Puts all five tab icons and labels back to the unselected colour, the mall and publish tabs
     * included.
     */
    private void resetState() {
        m_obj_index_iv.setTextColor(getResources().getColor(R.color.nav_font_color));
        m_obj_mall_iv.setTextColor(getResources().getColor(R.color.nav_font_color));
        m_obj_active_iv.setTextColor(getResources().getColor(R.color.nav_font_color));
        m_obj_my_iv.setTextColor(getResources().getColor(R.color.nav_font_color));
        m_obj_zhihu_iv.setTextColor(getResources().getColor(R.color.nav_font_color));


        m_obj_index_tx.setTextColor(getResources().getColor(R.color.nav_font_color));
        m_obj_mall_tx.setTextColor(getResources().getColor(R.color.nav_font_color));
        m_obj_active_tx.setTextColor(getResources().getColor(R.color.nav_font_color));
        m_obj_my_tx.setTextColor(getResources().getColor(R.color.nav_font_color));
        m_obj_zhihu_iv_tx.setTextColor(getResources().getColor(R.color.nav_font_color));


    }


    @OnClick({R.id.id_index_liner})
    public void IndexLinerClick() {
        // setTabStatus recolours and switches the fragment, and only then is the index recorded.
        setTabStatus(0, m_obj_index_iv, m_obj_index_tx);
        m_obj_current_tab = 0;
    }


    @OnClick({R.id.id_mall_liner})
    public void MallLinerClick() {
        // The mall tab changes neither the fragment nor the highlight. It opens WebViewActivity
        // with a title, a share image and a page url.
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), WebViewActivity.class);
        intent.putExtra(Constant.news_title, "商  城");
        intent.putExtra(Constant.isshowcolloct, "no");
        intent.putExtra(Constant.news_detail_title, "智能家居微店");
        // Uses the configured shop url when the config is loaded and that url is non-empty. An
        // empty url or a missing config falls back to the built-in address.
        if (m_obj_adData != null) {
            if (!m_obj_adData.getTabs().getShop().get("url").equals("")) {
                intent.putExtra(Constant.news_detail_url, m_obj_adData.getTabs().getShop().get("url"));
            } else {
                intent.putExtra(Constant.news_detail_url, "https://weidian.com/s/1000000?wfr=c");
            }
        } else {
            intent.putExtra(Constant.news_detail_url, "https://weidian.com/s/1000000?wfr=c");
        }
        intent.putExtra(Constant.share_img_url, "http://news-app.example/images/logo60.png");
        startActivity(intent);
    }

    @OnClick({R.id.id_active_liner})
    public void ActiveLinerClick() {
        setTabStatus(2, m_obj_active_iv, m_obj_active_tx);
        m_obj_current_tab = 2;
    }


    @OnClick({R.id.id_my_liner})
    public void MyLinerClick() {
        setTabStatus(3, m_obj_my_iv, m_obj_my_tx);
        m_obj_current_tab = 3;

    }




    /**
     * Common path for fragment tabs: clear all highlights, highlight the given icon and label,
     * then show fragment i. The caller must pass the views that belong to index i, for example 2
     * with the activity icon and label.
     */
    private void setTabStatus(int i, IconView iv, TextView tx) {
        resetState();
        iv.setTextColor(getResources().getColor(R.color.nav_font_color_selected));
        tx.setTextColor(getResources().getColor(R.color.nav_font_color_selected));
        setTabChoice(i);
    }

    @OnClick({R.id.id_fabu_liner})
    public void fabu() {
        // Selects fragment 1, then asks the news-video fragment to show its title and refresh.
        // Each tap reloads it even when it is already visible.
        setTabStatus(1, m_obj_zhihu_iv, m_obj_zhihu_iv_tx);
        m_f_index_newsVideo.showTitle();
        m_f_index_newsVideo.onRefresh();
    }


    /**
     * overridePendingTransition follows startActivity so the fade animations apply to this launch.
     */
    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, TabHostActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    @Override
    protected void onResume() {
        super.onResume();


    }

    private void getJson() {
        // Reads the cached Appbean first, and only when nothing is cached parses the bundled JSON
        // asset.
        SharePreferenceUtil.getInstance(getApplicationContext());
        m_obj_adData = (Appbean) SharePreferenceUtil.readObject(getApplicationContext(), Constant.smart_file_key, Constant.smart_file);
        if (m_obj_adData == null) {
            m_obj_adData = gsonUtil.getObject(MyUtils.readAssetsJson(getApplicationContext()), Appbean.class);
            if (m_obj_adData != null) {
                // The parsed config and its version are saved only when that version differs from
                // the stored smart_version. For example, asset "3" against stored "2" saves both,
                // while equal versions skip the save.
                if (!m_obj_adData.getVersion().equals(SharePreferenceUtil.getInstance(getApplicationContext()).get(Constant.smart_version))) {
                    SharePreferenceUtil.getInstance(getApplicationContext()).save(Constant.smart_version, m_obj_adData.getVersion());

                    SharePreferenceUtil.getInstance(getApplicationContext());
                    SharePreferenceUtil.saveObject(getApplicationContext(), Constant.smart_file_key, m_obj_adData, Constant.smart_file);
                }
            }
        }
    }

    private void getUpdateApkMsg(String url) {
        // Sends a GET through volleyUtil and passes a successful body to judgeUpdateApk. Errors
        // are ignored, so no dialog appears when the request fails.
        volleyUtil.getInstance().init(TabHostActivity.this, url, volleyUtil.EMethod.EMethod_Get, null, new volleyUtil.IResponse() {
            @Override
            public void success(String result) {
                Log.i("choiceaccouttwo", "update xml = " + result);
                judgeUpdateApk(result);
            }

            @Override
            public void error(String error) {

            }
        }).volley_str_update();

    }

    private void updateApk(final String url, String dec) {
        // Confirm opens the update url with ACTION_VIEW and leaves the download to whichever app
        // handles it. Cancel runs no action.
        new AlertDialog(this).builder()
                .setTitle("版本更新")
                .setMsg(dec, Gravity.LEFT, false)
                .setPositiveButton("确认", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse(url);
                        Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(downloadIntent);
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }


    /**
     * Parses the XML into updateMsg and compares version strings exactly. Any difference shows the
     * dialog, for example installed "1.2" against remote "1.3", or "1.3" against "1.2". An equal
     * string does nothing, and a parse failure or other exception is only printed.
     */
    private void judgeUpdateApk(String result) {
        pullXmlUtil pxu = new pullXmlUtil(TabHostActivity.this);
        try {
            m_obj_updateMsg = (updateMsg) pxu.readXML(result);
            if (getVersion().compareTo(m_obj_updateMsg.getVersion()) != 0) {
                updateApk(m_obj_updateMsg.getUrl(), m_obj_updateMsg.getDescription());
            } else if (getVersion().compareTo(m_obj_updateMsg.getVersion()) == 0) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns the installed versionName, or an empty string if the package lookup fails. That
     * empty string differs from any non-empty remote version.
     */
    private String getVersion() {
        String vn = "";
        try {
            PackageManager pm = this.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            vn = pi.versionName;

        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        Log.i("choiceaccouttwo", "versionName = " + vn);
        return vn;
    }




}
