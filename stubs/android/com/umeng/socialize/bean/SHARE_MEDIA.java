// Stand-in for the Umeng share SDK com.umeng.socialize (not served by any registry reachable here; the sharing
// service and the platforms' apps are not rebuilt).
// The share platforms callers offer.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    SINA
}
