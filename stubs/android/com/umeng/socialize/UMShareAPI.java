// Stand-in for the Umeng share SDK com.umeng.socialize (not served by any registry reachable here; the sharing
// service and the platforms' apps are not rebuilt).
// The SDK entry point. A real share returns through the platform app's activity result; here share() reports
// at once, so there is nothing to hand on.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
