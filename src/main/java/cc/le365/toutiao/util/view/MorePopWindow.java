/*
 * A full-width popup holding a view supplied by the caller, one fifth of the screen tall. It dims
 * the host activity's window from the moment it is built. showPopupWindow toggles it: it shows the
 * popup below an anchor when hidden and dismisses it when already showing.
 */
package cc.le365.toutiao.util.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class MorePopWindow extends PopupWindow {

    private View conentView;
    private Activity m_obj_activity;


    public MorePopWindow(final Activity context, View contentViews) {
        super();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        m_obj_activity = context;
        // Display size in pixels. For example, a 1080x1920 screen gives a popup 1080 wide and 384
        // tall (1920/5).
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        //设置SelectPicPopupWindow的View
        this.setContentView(contentViews);
        //设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(w);
        // Runs in the constructor, before the popup is shown. It needs m_obj_activity to be
        // assigned above, or it would throw.
        backgroundAlpha(0.5f);
        //设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(h/5);
        //设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // Together with focus and the non-null background set below, this lets a touch outside the
        // popup dismiss it.
        this.setOutsideTouchable(true);
        //刷新状态
        this.update();
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        //设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

    public void backgroundAlpha(float bgAlpha)
    {
        // Changing lp alone does nothing; setAttributes must be called to apply the new alpha to
        // the window.
        WindowManager.LayoutParams lp = m_obj_activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        m_obj_activity.getWindow().setAttributes(lp);
    }


    public void showPopupWindow(View parent) {


        if (!this.isShowing()) {
            WindowManager manager = (WindowManager) m_obj_activity
                    .getSystemService(Context.WINDOW_SERVICE);
            // Centers the popup under the anchor: half the screen width minus half the popup
            // width. Because the width is the full screen width, this gives 0, e.g. 540 - 540.
            int xpos = manager.getDefaultDisplay().getWidth() / 2
                    - this.getWidth() / 2;
            this.showAsDropDown(parent, xpos, 0);
        } else {
            this.dismiss();
        }
    }

}
