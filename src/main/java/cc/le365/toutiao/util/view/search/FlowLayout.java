package cc.le365.toutiao.util.view.search;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

/**
 * The search history's tags, left to right and on to the next row when one is full; each tag keeps
 * the margins it is added with.
 */
public class FlowLayout extends FlexboxLayout {
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }
}
