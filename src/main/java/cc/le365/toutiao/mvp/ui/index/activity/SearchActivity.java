/*
 * Both fragments are added to one container at start, with the results hidden, and are then only
 * shown and hidden, never replaced, so each keeps its state. The button and a tapped tag both run
 * search(), which checks the trimmed text, moves the term to the end of the stored history,
 * switches to the results and tells SearchResultFragment to search; that fragment reads the text
 * back through returnInputSearchContent.
 */
package cc.le365.toutiao.mvp.ui.index.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cc.le365.toutiao.R;
import cc.le365.toutiao.mvp.ui.index.bean.SearchHistory;
import cc.le365.toutiao.mvp.ui.index.fragment.SearchResultFragment;
import cc.le365.toutiao.mvp.ui.index.fragment.SearchTagFragment;
import cc.le365.toutiao.util.view.Constant;
import cc.le365.toutiao.util.view.SharePreferenceUtil;

import com.le365.common.base.CommonActivity;

/**
 * The search screen, opened from IndexFragment: the history's tags (SearchTagFragment) until a
 * search runs, then its results (SearchResultFragment). Every search is kept in the history,
 * newest last; emptying the box shows the tags again.
 */
public class SearchActivity extends CommonActivity {
    private EditText m_obj_input;
    private SearchTagFragment m_obj_tagFragment = new SearchTagFragment();
    private SearchResultFragment m_obj_resultFragment = new SearchResultFragment();

    @Override
    public int getLayoutId() {
        return R.layout.search_layout;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        m_obj_input = findViewById(R.id.id_search_input);
        // Adding the result fragment and hiding it in one transaction means only the tags show at
        // first.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.id_search_content, m_obj_tagFragment)
                .add(R.id.id_search_content, m_obj_resultFragment)
                .hide(m_obj_resultFragment)
                .commit();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        findViewById(R.id.id_search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.id_search_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        m_obj_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a truly empty box goes back to the tags; a box of spaces leaves the results
                // showing.
                if (s.length() == 0) {
                    m_obj_tagFragment.initLayout();
                    getSupportFragmentManager().beginTransaction().hide(m_obj_resultFragment).show(m_obj_tagFragment).commit();
                }
            }
        });
    }

    /**
     * The text SearchResultFragment searches for.
     */
    public String returnInputSearchContent() {
        // Trimmed, so "  news " searches for "news" and spaces alone count as empty.
        return m_obj_input.getText().toString().trim();
    }

    /**
     * A tapped history tag: searched as if typed into the box.
     */
    public void searchPage(String tag) {
        // setText fires afterTextChanged, which does nothing for a non-empty tag; search then
        // switches to the results.
        m_obj_input.setText(tag);
        search();
    }

    private void search() {
        String content = returnInputSearchContent();
        // Empty after trimming: the toast shows and neither the history nor the fragments change.
        if (content.equals("")) {
            Toast.makeText(getApplicationContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // SearchTagFragment reads this history.
        SearchHistory history = (SearchHistory) SharePreferenceUtil.readObject(this, Constant.SEARCH_TAG, Constant.SEARCH_TAG_FILE);
        // No history saved yet gives null, and a new SearchHistory is used.
        if (history == null) {
            history = new SearchHistory();
        }
        // Removing before adding moves a repeated term to the end instead of adding it twice: [a,
        // b, c] and a search for a gives [b, c, a].
        history.getHistoryTag().remove(content);
        history.getHistoryTag().add(content);
        SharePreferenceUtil.saveObject(this, Constant.SEARCH_TAG, history, Constant.SEARCH_TAG_FILE);
        getSupportFragmentManager().beginTransaction().hide(m_obj_tagFragment).show(m_obj_resultFragment).commit();
        // Runs after the switch, with the term already saved and still in the box for the fragment
        // to read.
        m_obj_resultFragment.search();
    }
}
