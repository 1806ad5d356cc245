/*
 * Shows a splash ad for a few seconds and then opens the main tabbed screen. It first loads the
 * app config cached in shared preferences, or the bundled asset JSON if nothing is cached. It then
 * asks the presenter for fresh config. On success it loads the ad image, caches the config and
 * starts the countdown. On error it starts the countdown once and requests a fallback ad URL. The
 * skip view, the ad image and the countdown all open the main screen and cancel pending ticks.
 */
package cc.le365.toutiao.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.le365.toutiao.R;
import cc.le365.toutiao.base.bean.Appbean;
import cc.le365.toutiao.mvp.ui.index.activity.CollectionWebViewActivity;
import cc.le365.toutiao.mvp.ui.index.activity.TabHostActivity;
import cc.le365.toutiao.mvp.ui.index.bean.SplashBean;
import cc.le365.toutiao.mvp.ui.index.model.SplashContract;
import cc.le365.toutiao.mvp.ui.index.model.SplashModel;
import cc.le365.toutiao.mvp.ui.index.presenter.SplashPresenter;
import cc.le365.toutiao.util.view.Constant;
import cc.le365.toutiao.util.view.MyUtils;
import cc.le365.toutiao.util.view.SharePreferenceUtil;
import cc.le365.toutiao.util.view.gsonUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.le365.common.base.BaseActivity;
import com.le365.common.baseapp.AppManager;

/**
 * 广告页
 */

public class SplashActivity extends BaseActivity<SplashPresenter, SplashModel> implements SplashContract.View {
    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.tv_name)
    TextView tvName;
    private Appbean m_obj_adData;
    private Runnable runnable;
    private Handler handler = new Handler();
    /**
     * Ticks left before the main screen opens; the label then shows 2, 1 and 0 in turn.
     */
    private int countdown = 3;
    private boolean m_b_isrequestback = false;
    @Bind(R.id.id_countdown)
    TextView m_obj_countdown;
    /**
     * Makes the error path run only once, so that repeated errors do not post extra copies of the
     * countdown runnable and speed up the ticks.
     */
    private boolean fallbackStarted = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_b_isrequestback = true;

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_splash;
    }

    @Override
    public void initPresenter() {

        SharePreferenceUtil.getInstance(getApplicationContext());
        m_obj_adData = (Appbean) SharePreferenceUtil.readObject(getApplicationContext(),
                Constant.smart_file_key, Constant.smart_file);

        // Each run counts down by one and reposts itself after one second. With the first post
        // delayed 2000 ms, countdown goes 3 to 2 at 2 s, 1 at 3 s and 0 at 4 s, when the main
        // screen opens.
        runnable = new Runnable() {
            @Override
            public void run() {
                //跳转到主页
                countdown--;
                Log.i("test1", "countdown = " + countdown);
                if (countdown == 0) {
                    TabHostActivity.startAction(SplashActivity.this);
                    // Drops any other pending copy so the main screen is not opened a second time.
                    handler.removeCallbacks(runnable);
                    finish();
                } else {
                    handler.postDelayed(runnable, 1000);
                }
                // The label field is nulled when the view bindings are released, so a late tick
                // skips the update.
                if (null != m_obj_countdown) {
                    m_obj_countdown.post(new Runnable() {
                        @Override
                        public void run() {
                            m_obj_countdown.setText(String.valueOf(countdown));
                        }
                    });
                }
            }
        };

        getLocalJson();

        // The presenter needs the view and model before getAppJson can report back through
        // returnAppJson or showErrorTip.
        mPresenter.setVM(this, mModel);
        mPresenter.getAppJson();
        fallbackStarted=false;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }
    @OnClick(R.id.id_tips_ad)
    public void jumpCountDown(){
        TabHostActivity.startAction(SplashActivity.this);
        // Cancelling the pending tick stops the countdown from launching the main screen again
        // after this finish.
        handler.removeCallbacks(runnable);
        finish();

    }

    /**
     * Falls back to the asset JSON only when nothing is cached. The parsed config and its version
     * are saved when the version differs from the stored one, so later launches read the cached
     * copy instead.
     */
    private void getLocalJson() {
        SharePreferenceUtil.getInstance(getApplicationContext());
        m_obj_adData = (Appbean) SharePreferenceUtil.readObject(getApplicationContext(),
                Constant.smart_file_key, Constant.smart_file);
        if (m_obj_adData == null) {
            String jsonstr = MyUtils.readAssetsJson(getApplicationContext());
            m_obj_adData = gsonUtil.getObject(jsonstr, Appbean.class);
            if (m_obj_adData != null && !m_obj_adData.getVersion().equals(SharePreferenceUtil.getInstance(getApplicationContext()).get(Constant.smart_version))) {
                SharePreferenceUtil.getInstance(getApplicationContext()).save(Constant.smart_version, m_obj_adData.getVersion());
                SharePreferenceUtil.getInstance(getApplicationContext());
                SharePreferenceUtil.saveObject(getApplicationContext(), Constant.smart_file_key, m_obj_adData, Constant.smart_file);
            }
        }
    }



    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        if(!fallbackStarted) {
            // Uses the same 2000 ms first delay as the success path, so the splash lasts the same
            // time either way.
            handler.postDelayed(runnable, 2000);
            mPresenter.getadurl();
            fallbackStarted=true;
        }
    }

    @Override
    public void returnAdurl(SplashBean appbean) {
        // If the fallback image fails to load, the bundled splash image is shown instead.
        Glide.with(getApplicationContext())
                .load(appbean.getUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .error(R.mipmap.splash)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(ivLogo);

    }

    @Override
    public void returnAppJson(final Appbean appbean) {
        // The ad map supplies "url" for the image, and "link" and "title" for the page opened when
        // the ad is tapped.
        Glide.with(getApplicationContext())
                .load(appbean.getAd().get("url"))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .error(R.mipmap.splash)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(ivLogo);
        // The main screen is started before the web page, so the web page sits on top of it and
        // backing out of it lands on the main screen.
        ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabHostActivity.startAction(SplashActivity.this);
                handler.removeCallbacks(runnable);
                finish();
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), CollectionWebViewActivity.class);
                intent.putExtra(Constant.news_detail_url, appbean.getAd().get("link"));
                intent.putExtra(Constant.news_detail_title, "");
                intent.putExtra("Post_id", "");
                intent.putExtra(Constant.share_img_url, "http://news.example/images/logo60.png");
                intent.putExtra(Constant.article_time,"");
                intent.putExtra(Constant.article_slug,"");
                intent.putExtra(Constant.from,Constant.from_IndexNewsListAdapter);
                intent.putExtra(Constant.isbottomHide,Constant.isbottomHide_yes);
                intent.putExtra(Constant.news_title, appbean.getAd().get("title"));
                startActivity(intent);
            }
        });

        // The image is shown whatever the status, but the config and its version are cached only
        // when the status is not "error".
        if (!appbean.getStatus().equals("error")) {
            SharePreferenceUtil.getInstance(getApplicationContext()).save(Constant.smart_version, appbean.getVersion());
            SharePreferenceUtil.getInstance(getApplicationContext());
            SharePreferenceUtil.saveObject(getApplicationContext(), Constant.smart_file_key, appbean, Constant.smart_file);
        }
        // The countdown starts only if this splash is still the current activity, so a late
        // response cannot open the main screen from another screen.
        if (AppManager.getAppManager().currentActivity() instanceof SplashActivity) {
            handler.postDelayed(runnable, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending ticks so that no tick opens the main screen after this activity is
        // destroyed.
        handler.removeCallbacks(runnable);
    }
}
