/*
 * A web-view fragment for the mall screen that supplies its layout and page address to the base
 * class. On setup it sets the header title text and then hides both the header and the title
 * container, so only the web content shows. It uses no presenter.
 */
package cc.le365.toutiao.mvp.ui.mall.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cc.le365.toutiao.R;
import cc.le365.toutiao.base.fragment.BaseWebViewFragment;

public class MallFragment extends BaseWebViewFragment
{

    @Bind(R.id.id_header_tx)
    TextView m_obj_title;

    @Bind(R.id.id_header)
    RelativeLayout m_obj_header;


    @Bind(R.id.id_title_view)
    View m_obj_view;

    @Override
    protected int getLayoutResource()
    {
        return R.layout.showwebview;
    }

    @Override
    public void initPresenter()
    {

    }

    @Override
    protected void initView()
    {
        m_obj_title.setText("商  城");

        m_obj_header.setVisibility(View.GONE);
        m_obj_view.setVisibility(View.GONE);
    }


    @Override
    protected String getLoadUrl()
    {
        return "https://shop.example/s/1000000?wfr=c";
    }
}
