package com.qs.greentown.modelthird;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * A web view with a thin ProgressView along its top edge: the bar shows while a page loads, follows the
 * load progress and hides again at 100. Used by the detail screens (activity, policy, company, news).
 */
public class ProgressWebView extends WebView {

    private final ProgressView progressView;

    @SuppressLint("SetJavaScriptEnabled")
    public ProgressWebView(Context context) {
        super(context);
        progressView = new ProgressView(context);
        progressView.setVisibility(View.GONE);
        addView(progressView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP));

        // The pages shown here are the park's own H5 pages, which run scripts and keep state in local storage.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 100) {
                    progressView.setVisibility(View.GONE);
                } else if (progressView.getVisibility() == View.GONE) {
                    progressView.setVisibility(View.VISIBLE);
                }
                progressView.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
