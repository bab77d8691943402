// Stand-in for com.youth.banner 1.4 (WeakHandler): posts runnables to the creating thread's looper and
// removes them again (not served by any registry reachable here).
package com.youth.banner;

import android.os.Handler;

public class WeakHandler {
    private final Handler handler = new Handler();

    public final boolean post(Runnable r) {
        return handler.post(r);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(r, delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }
}
