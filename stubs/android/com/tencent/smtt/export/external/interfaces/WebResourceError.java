// Stand-in for com.tencent.smtt (the X5 web view): a load error, wrapping android.webkit.WebResourceError
// (not served by any registry reachable here).
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceError {
    int getErrorCode();

    CharSequence getDescription();
}
