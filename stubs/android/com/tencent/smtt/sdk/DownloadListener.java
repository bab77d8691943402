// Stand-in for com.tencent.smtt (the X5 web view): told when the page starts a download, bridged from
// android.webkit.DownloadListener (not served by any registry reachable here).
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
