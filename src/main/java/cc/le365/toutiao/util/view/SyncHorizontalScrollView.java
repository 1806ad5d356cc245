package cc.le365.toutiao.util.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * The home page's strip of channel tabs.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
    /**
     * Created only from a layout through the two-argument constructor. It adds nothing to
     * HorizontalScrollView's own scrolling.
     */
    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Given the bar that holds the strip, and its screen; the strip scrolls by itself and needs
     * nothing of them.
     */
    public void setSomeParam(View rl_nav, Activity context) {
    }
}
