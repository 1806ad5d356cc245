/*
 * Builds the home screen: a horizontally scrolling row of radio-button tabs above a ViewPager with
 * one page per channel. Channel data comes from an Appbean read from preferences, or parsed from a
 * bundled asset JSON when nothing is stored. A recommended channel is inserted at position 0
 * before tabs and pages are built. Tab index, button id and page index are the same number, so
 * checking a tab moves the pager, and selecting a page checks its tab and asks that page's
 * fragment to load.
 */
package cc.le365.toutiao.mvp.ui.index.fragment;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cc.le365.toutiao.R;
import cc.le365.toutiao.base.bean.Appbean;
import cc.le365.toutiao.mvp.ui.index.activity.SearchActivity;
import cc.le365.toutiao.util.view.Constant;
import cc.le365.toutiao.util.view.MyUtils;
import cc.le365.toutiao.util.view.SharePreferenceUtil;
import cc.le365.toutiao.util.view.SyncHorizontalScrollView;
import cc.le365.toutiao.util.view.gsonUtil;

import com.le365.common.base.BaseFragment;
import com.le365.common.base.BaseFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */

public class IndexFragment extends BaseFragment {
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.rg_nav_content)
    RadioGroup rg_nav_content;
    @Bind(R.id.mHsv)
    SyncHorizontalScrollView mHsv;
    private List<Fragment> mNewsFragmentList;
    @Bind(R.id.rl_nav)
    RelativeLayout rl_nav;

    private BaseFragmentAdapter fragmentAdapter;
    private Appbean m_obj_data;

    private int currentIndicatorLeft = 0;
    private int indicatorWidth;

    private LayoutInflater mInflater;


    @Override
    protected int getLayoutResource() {
        return R.layout.index_layout;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * 获取本地json
     */
    private void getLocalJson() {
        SharePreferenceUtil.getInstance(getActivity());
        m_obj_data=(Appbean)SharePreferenceUtil.readObject(getActivity(), Constant.smart_file_key,Constant.smart_file);
        // The bundled asset JSON is parsed only when nothing is stored in preferences.
        if (m_obj_data==null) {
            m_obj_data = gsonUtil.getObject(MyUtils.readAssetsJson(getActivity()), Appbean.class);
            if(m_obj_data!=null) {
                // The parsed data is written back only when its version differs from the saved
                // version string, so a matching version leaves the stored object untouched.
                if(!m_obj_data.getVersion().equals(SharePreferenceUtil.getInstance(getActivity()).get(Constant.smart_version))) {
                    SharePreferenceUtil.getInstance(getActivity()).save(Constant.smart_version,m_obj_data.getVersion());
                    SharePreferenceUtil.getInstance(getActivity());
                    SharePreferenceUtil.saveObject(getActivity(), Constant.smart_file_key,m_obj_data,Constant.smart_file);
                }
            }
        }
    }

    @Override
    protected void initView() {
        SharePreferenceUtil.getInstance(getActivity());
        // If this preference read returns null, getLocalJson reads it once more and then falls
        // back to the asset copy.
        m_obj_data=(Appbean)SharePreferenceUtil.readObject(getActivity(), Constant.smart_file_key,Constant.smart_file);
        if (m_obj_data==null) {
            getLocalJson();
        }
        //增加推荐导航
        Appbean.Tabs.Index.Channel objChannel = new Appbean().new Tabs().new Index().new Channel();
        objChannel.setTitle("推荐");
        objChannel.setSlug("");
        m_obj_data.getTabs().getIndex().getChannel().add(0, objChannel);
        initTab();
        initFragment();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        // checkedId is used directly as a child index, which works only because initNavigationHSV
        // gives each button an id equal to its position.
        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if(rg_nav_content.getChildAt(checkedId)!=null){
                    TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft, rg_nav_content.getChildAt(checkedId).getLeft(), 0, 0);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    animation.setFillAfter(true);

                    // ViewPager does not fire onPageSelected for the page that is already current,
                    // and onPageSelected clicks a button that this listener then sees checked, so
                    // the two listeners stop after one round instead of calling each other.
                    viewPager.setCurrentItem(checkedId,false);
                    currentIndicatorLeft=rg_nav_content.getChildAt(checkedId).getLeft();
                    // Scrolls so the checked tab lands where tab 2 sits unscrolled. With 100px
                    // tabs, checkedId 4 gives 400 - 200 = 200. Tabs 0 and 1 give 0 - 200, which
                    // the scroll view clamps to 0. Child 2 must exist as the reference.
                    mHsv.smoothScrollTo((checkedId>1?rg_nav_content.getChildAt(checkedId).getLeft():0)-rg_nav_content.getChildAt(2).getLeft(),0);
                }
            }
        });
    }


    /**
     * 新闻内容页
     */
    private IndexNewsFragment createNewsFragment(String slug) {
        IndexNewsFragment fragment = new IndexNewsFragment();
        fragment.setSlug(slug);
        return fragment;
    }

    /**
     * Page i is built from channel i, so pages line up with tabs. Page 0 is always a
     * RecommendedFragment and every other page is an IndexNewsFragment, which the casts in
     * onPageSelected rely on.
     */
    private void initFragment() {
        List<String> channelNames = new ArrayList<>();
        mNewsFragmentList = new ArrayList<>();
        for (int i = 0; i < m_obj_data.getTabs().getIndex().getChannel().size(); i++) {
            if (i == 0) {
                channelNames.add(m_obj_data.getTabs().getIndex().getChannel().get(i).getTitle());
                mNewsFragmentList.add(new RecommendedFragment());
            } else {
                channelNames.add(m_obj_data.getTabs().getIndex().getChannel().get(i).getTitle());
                mNewsFragmentList.add(createNewsFragment(m_obj_data.getTabs().getIndex().getChannel().get(i).getSlug()));
            }

        }



        // An existing adapter is reused and handed the new lists instead of being recreated.
        if (fragmentAdapter == null) {
            fragmentAdapter = new BaseFragmentAdapter(getChildFragmentManager(), mNewsFragmentList, channelNames);
        } else {
            fragmentAdapter.setFragments(getChildFragmentManager(), mNewsFragmentList, channelNames);
        }
        viewPager.setAdapter(fragmentAdapter);

        setPageChangeListener();


    }

    private void setPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The child-count check skips the tab update when there are more pages than
                // buttons. All tabs are reset to 16sp before the chosen one is clicked and raised
                // to 18sp, and the click checks it, which scrolls the tab row.
                if (rg_nav_content != null && rg_nav_content.getChildCount() > position) {
                    for (int index = 0; index < rg_nav_content.getChildCount(); index++) {
                        ((RadioButton) rg_nav_content.getChildAt(index)).setTextSize(16f);
                    }
                    ((RadioButton) rg_nav_content.getChildAt(position)).performClick();
                    ((RadioButton) rg_nav_content.getChildAt(position)).setTextSize(18f);

                }
                // Starts the selected page's first load; IndexNewsFragment.load ignores repeat
                // calls once it has rows or has started a load.
                if(position==0)
                {
                    ((RecommendedFragment)mNewsFragmentList.get(position)).load();
                }else
                {
                    ((IndexNewsFragment)mNewsFragmentList.get(position)).load();
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initTab() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // One sixth of the screen width, e.g. 180px on a 1080px-wide display.
        indicatorWidth = dm.widthPixels / 6;
        mHsv.setSomeParam(rl_nav,getActivity());
        mInflater = (LayoutInflater) this.getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        initNavigationHSV();
    }

    /**
     * Tab
     */
    private void initNavigationHSV() {
        // Clears the old buttons so a rebuild does not duplicate tabs. Each button's id is set to
        // its index for the listeners, and button 0 starts at the selected 18sp size.
        rg_nav_content.removeAllViews();
        for (int i = 0; i < m_obj_data.getTabs().getIndex().getChannel().size(); i++) {

            RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
            if (i==0)
            {
                rb.setTextSize(18f);
            }
            rb.setId(i);
            rb.setText(m_obj_data.getTabs().getIndex().getChannel().get(i).getTitle());
            rg_nav_content.addView(rb);
        }
        // Checks tab 0 so the first tab starts selected; if the checked-change listener is already
        // attached, this also moves the pager to page 0.
        rg_nav_content.check(0);
    }

    /**
     * 搜索
     */
    @OnClick(R.id.id_search)
    public void search() {
        Intent intent = new Intent();
        intent.setClass(getActivity(),
                SearchActivity.class);
        startActivity(intent);
    }

    /**
     * 下一个标签
     */
    @OnClick(R.id.id_index_arrow_right)
    public void nextTab() {
        // Each tap scrolls the tab row 85px to the right; the scroll view stops at its end.
        mHsv.smoothScrollBy(85, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
