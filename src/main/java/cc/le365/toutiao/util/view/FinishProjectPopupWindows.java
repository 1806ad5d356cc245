/*
 * Builds a focusable popup whose content is inflated from the comments_apply layout. It is sized
 * to wrap that content and drawn over a translucent dark background. Callers show and dismiss it
 * with the usual PopupWindow methods.
 */
package cc.le365.toutiao.util.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import cc.le365.toutiao.R;

/**
 * 弹出菜单
 */
public class FinishProjectPopupWindows extends PopupWindow{
    private static final String TAG =FinishProjectPopupWindows.class.getSimpleName() ;
    /**
     * Inflated content view, kept after construction.
     */
    private View mView;


    public FinishProjectPopupWindows(final Activity context, final View.OnClickListener itemsOnClick) {

        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // With a null parent, the root view's layout parameters from XML are not applied, so the
        // WRAP_CONTENT size set below decides the popup's size.
        mView = inflater.inflate(R.layout.comments_apply, null);

        // 设置SelectPicPopupWindow的View
        this.setContentView(mView);

        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }



}
