// Stand-in for com.tencent.smtt (the X5 web view): a value handed back by the web view (script results, chosen files),
// bridged to android.webkit.ValueCallback (not served by any registry reachable here).
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
