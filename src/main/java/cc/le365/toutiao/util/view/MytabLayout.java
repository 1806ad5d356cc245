/*
 * Subclasses TabLayout, forwarding only the code and XML constructors, so it behaves like the
 * stock widget.
 */
package cc.le365.toutiao.util.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class MytabLayout extends TabLayout {

    public MytabLayout(Context context) {
        super(context);
    }

    public MytabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
