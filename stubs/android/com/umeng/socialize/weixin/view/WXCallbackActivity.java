// Stand-in for the Umeng share SDK com.umeng.socialize (not served by any registry reachable here; the sharing
// service and the platforms' apps are not rebuilt).
// The screen WeChat calls back into after a share or login; with no WeChat app here nothing calls back, so it
// just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
