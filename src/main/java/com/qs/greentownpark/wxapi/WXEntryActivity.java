/*
 * Empty activity that inherits all WeChat callback handling from the Umeng base class.
 */
package com.qs.greentownpark.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
