// Stand-in for com.tencent.smtt (the X5 web view): the handler passed to WebViewClient.onReceivedSslError, wrapping
// android.webkit.SslErrorHandler (not served by any registry reachable here).
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    /** Refuses the page with the SSL error. */
    void cancel();
}
