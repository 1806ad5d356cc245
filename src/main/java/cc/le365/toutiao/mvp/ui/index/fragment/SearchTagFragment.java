/*
 * Shows saved search history as clickable tags, or a text view when there is none. initView calls
 * initLayout, which reads a SearchHistory object from stored preferences and shows either the flow
 * layout or the text; only in the flow-layout case does initChildViews build one TextView per
 * entry. Tapping a tag passes its text to the host SearchActivity's searchPage.
 */
package cc.le365.toutiao.mvp.ui.index.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import cc.le365.toutiao.R;
import cc.le365.toutiao.mvp.ui.index.activity.SearchActivity;
import cc.le365.toutiao.mvp.ui.index.bean.SearchHistory;
import cc.le365.toutiao.util.view.SharePreferenceUtil;
import cc.le365.toutiao.util.view.search.FlowLayout;

import com.le365.common.base.BaseFragment;

public class SearchTagFragment extends BaseFragment {

    @Bind(R.id.flowlayout)
    FlowLayout m_obj_flowlayout;
    @Bind(R.id.id_search_none_content)
    TextView m_obj_textview;
    private SearchHistory m_obj_searchhistory;

    @Override
    protected int getLayoutResource() {
        return R.layout.search_tag_layout;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        initLayout();
    }

    public void initLayout() {
        m_obj_searchhistory = (SearchHistory) SharePreferenceUtil.readObject(this.getActivity(), "SEARCH_TAG", "search_tag_file.obj");
        // The null check comes first so getHistoryTag is not called on a missing object; null and
        // an empty list both show the text view.
        if (m_obj_searchhistory == null || m_obj_searchhistory.getHistoryTag().size() == 0) {
            m_obj_flowlayout.setVisibility(View.GONE);
            m_obj_textview.setVisibility(View.VISIBLE);
        } else {
            m_obj_textview.setVisibility(View.GONE);
            m_obj_flowlayout.setVisibility(View.VISIBLE);
            initChildViews();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }


    public void initChildViews() {
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // MarginLayoutParams margins are in pixels, and this one lp object is passed with every
        // tag.
        lp.leftMargin = 5;
        lp.rightMargin = 5;
        lp.topMargin = 5;
        lp.bottomMargin = 5;
        // Old tags are removed first so a repeat call does not add duplicates.
        m_obj_flowlayout.removeAllViews();
        // 最新的搜索记录排在最前面，view id 即其在历史列表中的下标
        for (int i = m_obj_searchhistory.getHistoryTag().size() - 1; i >= 0; i--) {
            TextView tv = new TextView(this.getActivity());
            tv.setText(m_obj_searchhistory.getHistoryTag().get(i));
            tv.setTextColor(getResources().getColor(R.color.searchhistoryfontcolor));
            tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_bg));
            // Example: with three entries the tags get ids 2, 1, 0 in that order, and tapping the
            // first one searches entry 2.
            tv.setId(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SearchActivity) SearchTagFragment.this.getActivity()).searchPage(m_obj_searchhistory.getHistoryTag().get(v.getId()));
                }
            });
            m_obj_flowlayout.addView(tv, lp);
            m_obj_flowlayout.setId(i);
        }
    }
}
