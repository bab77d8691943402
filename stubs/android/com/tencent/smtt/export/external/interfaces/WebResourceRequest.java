// Stand-in for com.tencent.smtt (the X5 web view): the request a load error belongs to, wrapping
// android.webkit.WebResourceRequest (not served by any registry reachable here).
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();
}
