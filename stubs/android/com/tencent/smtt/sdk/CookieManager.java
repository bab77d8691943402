// Stand-in for com.tencent.smtt (the X5 web view): the cookie store, handed on to android.webkit.CookieManager
// (not served by any registry reachable here).
package com.tencent.smtt.sdk;

public class CookieManager {

    private static CookieManager instance;

    private final android.webkit.CookieManager system;

    private CookieManager(android.webkit.CookieManager system) {
        this.system = system;
    }

    public static synchronized CookieManager getInstance() {
        if (instance == null) {
            instance = new CookieManager(android.webkit.CookieManager.getInstance());
        }
        return instance;
    }

    /** Removes the cookies that have no expiry date. */
    public void removeSessionCookie() {
        system.removeSessionCookies(null);
    }
}
