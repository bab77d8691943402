// Stand-in for com.tencent.smtt (the X5 web view): the answer to a page's location request, handed on to android.webkit
// (not served by any registry reachable here).
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {
    void invoke(String origin, boolean allow, boolean retain);
}
