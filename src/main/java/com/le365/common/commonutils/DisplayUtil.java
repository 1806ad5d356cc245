package com.le365.common.commonutils;

import android.content.res.Resources;

public class DisplayUtil {
    /**
     * dp to pixels at the screen's density.
     */
    public static int dip2px(float dpValue) {
        // Adding 0.5 rounds to nearest: 10dp at density 2.75 is 27.5, giving 28.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
