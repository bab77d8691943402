// Stand-in for the picture picker fork com.greentown.luck.picture.lib (not served by any registry reachable here):
// dp to px and the screen width, from the context's DisplayMetrics.
package com.greentown.luck.picture.lib.tools;

import android.content.Context;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
