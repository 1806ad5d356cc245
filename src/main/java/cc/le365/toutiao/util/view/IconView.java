package cc.le365.toutiao.util.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * An icon shown as text (the tab bar, the article bar); callers set its text and colour.
 */
public class IconView extends AppCompatTextView {
    /**
     * Only the two-argument constructor exists, so the view can be created from a layout but not
     * by new IconView(context).
     */
    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
