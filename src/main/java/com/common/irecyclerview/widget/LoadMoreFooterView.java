package com.common.irecyclerview.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The row under a list telling how loading more goes.
 */
public class LoadMoreFooterView extends AppCompatTextView {
    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    private Status mStatus = Status.GONE;

    public LoadMoreFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setStatus(Status.GONE);
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        mStatus = status;
        setVisibility(status == Status.GONE ? View.GONE : View.VISIBLE);
        setText(status == Status.LOADING ? "加载中..." : status == Status.ERROR ? "加载失败" : "没有更多了");
    }
}
