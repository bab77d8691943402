// Stand-in for com.tencent.smtt (the X5 web view): the SSL error passed to WebViewClient.onReceivedSslError, wrapping
// android.net.http.SslError; callers read nothing from it (not served by any registry reachable here).
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
