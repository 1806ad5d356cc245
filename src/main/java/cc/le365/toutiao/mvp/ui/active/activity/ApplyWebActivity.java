/*
 * Shows an activity page in the inherited web view, with the comment bar hidden and an apply bar
 * whose colour and tap action depend on the "APPLY_OVERTIME" extra from ActiveListAdapter. "0"
 * gives the expired colour and a toast on tap. "1" gives the normal colour and opens
 * ActiveMsgActivity with the same title. Any other value keeps the layout's colour and makes taps
 * do nothing.
 */
package cc.le365.toutiao.mvp.ui.active.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cc.le365.toutiao.R;
import cc.le365.toutiao.mvp.ui.index.activity.WebViewActivity;
import cc.le365.toutiao.util.view.Constant;

public class ApplyWebActivity extends WebViewActivity {

    @Bind(R.id.id_apply)
    LinearLayout m_obj_apply_liner;

    @Bind(R.id.id_apply_tx)
    TextView m_obj_apply_tx;

    @Bind(R.id.id_news_detail_comment)
    LinearLayout m_obj_comment_liner;

    @Override
    public int getLayoutId() {
        return R.layout.apply_webview;
    }

    @Override
    public void initView() {
        // Parent setup runs before this screen changes its own bound views.
        super.initView();
        m_obj_comment_liner.setVisibility(View.GONE);

        // The extra must be present, since equals is called on it directly.
        String valid = getIntent().getStringExtra("APPLY_OVERTIME");

        if (valid.equals("0")) {
            m_obj_apply_liner.setBackgroundColor(getResources().getColor(R.color.apply_guoqi_status_color));
        } else if (valid.equals("1")){
            m_obj_apply_liner.setBackgroundColor(getResources().getColor(R.color.apply_status_color));
        }

    }

    @OnClick(R.id.id_apply)
    public void apply() {

        // The constant-first comparison tolerates a null extra, and the extra is read again on
        // each tap.
        if ("0".equals(getIntent().getStringExtra("APPLY_OVERTIME"))) {
            Toast.makeText(getApplicationContext(), "报名时间截止", Toast.LENGTH_SHORT).show();
        } else if ("1".equals(getIntent().getStringExtra("APPLY_OVERTIME"))) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), ActiveMsgActivity.class);
            // Only the title is forwarded; ActiveMsgActivity displays it and submits it with the
            // form.
            intent.putExtra(Constant.news_detail_title, getIntent().getStringExtra(Constant.news_detail_title));
            startActivity(intent);
        }


    }

}
