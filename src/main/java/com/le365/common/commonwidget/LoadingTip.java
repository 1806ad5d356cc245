package com.le365.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The state of a list's loading shown over it: an empty list, an error with its message, or
 * nothing once the list is shown.
 */
public class LoadingTip extends AppCompatTextView {
    public enum LoadStatus {
        empty, error, finish
    }

    public LoadingTip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingTip(LoadStatus loadStatus) {
        switch (loadStatus) {
            case empty:
                setVisibility(View.VISIBLE);
                setText("暂无数据");
                break;
            // error sets no text; it shows whatever setTips last gave.
            case error:
                setVisibility(View.VISIBLE);
                break;
            case finish:
                // GONE rather than INVISIBLE, so the tip takes no space once the list shows.
                setVisibility(View.GONE);
                break;
        }
    }

    public void setTips(String tips) {
        setText(tips);
    }
}
