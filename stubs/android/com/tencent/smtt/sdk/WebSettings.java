// Stand-in for com.tencent.smtt (the X5 web view): the web view's settings, each handed on to the wrapped
// android.webkit.WebSettings (not served by any registry reachable here).
package com.tencent.smtt.sdk;

/**
 * Hands each setting straight to the wrapped android.webkit.WebSettings that WebView.getSettings
 * supplies, so any value read back is whatever that system object holds. The enum settings cross
 * over by constant name through valueOf, so a null argument throws NullPointerException and a name
 * missing from the running platform's enum throws IllegalArgumentException instead of being
 * mapped.
 */
@SuppressWarnings("deprecation")
public class WebSettings {

    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS, TEXT_AUTOSIZING }

    public enum PluginState { ON, ON_DEMAND, OFF }

    public enum RenderPriority { NORMAL, HIGH, LOW }

    private final android.webkit.WebSettings system;

    WebSettings(android.webkit.WebSettings system) {
        this.system = system;
    }

    public boolean getJavaScriptEnabled() {
        return system.getJavaScriptEnabled();
    }

    public void setJavaScriptEnabled(boolean enabled) {
        system.setJavaScriptEnabled(enabled);
    }

    public boolean getJavaScriptCanOpenWindowsAutomatically() {
        return system.getJavaScriptCanOpenWindowsAutomatically();
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        system.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    public boolean getAllowFileAccess() {
        return system.getAllowFileAccess();
    }

    public void setAllowFileAccess(boolean allow) {
        system.setAllowFileAccess(allow);
    }

    public LayoutAlgorithm getLayoutAlgorithm() {
        android.webkit.WebSettings.LayoutAlgorithm value = system.getLayoutAlgorithm();
        return value == null ? null : LayoutAlgorithm.valueOf(value.name());
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        system.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
    }

    public void setSupportZoom(boolean support) {
        system.setSupportZoom(support);
    }

    public boolean getBuiltInZoomControls() {
        return system.getBuiltInZoomControls();
    }

    public void setBuiltInZoomControls(boolean enabled) {
        system.setBuiltInZoomControls(enabled);
    }

    public boolean getUseWideViewPort() {
        return system.getUseWideViewPort();
    }

    public void setUseWideViewPort(boolean use) {
        system.setUseWideViewPort(use);
    }

    public boolean getLoadWithOverviewMode() {
        return system.getLoadWithOverviewMode();
    }

    public void setLoadWithOverviewMode(boolean overview) {
        system.setLoadWithOverviewMode(overview);
    }

    public void setSupportMultipleWindows(boolean support) {
        system.setSupportMultipleWindows(support);
    }

    public boolean getDomStorageEnabled() {
        return system.getDomStorageEnabled();
    }

    public void setDomStorageEnabled(boolean enabled) {
        system.setDomStorageEnabled(enabled);
    }

    public boolean getDatabaseEnabled() {
        return system.getDatabaseEnabled();
    }

    public void setDatabaseEnabled(boolean enabled) {
        system.setDatabaseEnabled(enabled);
    }

    public void setGeolocationDatabasePath(String path) {
        system.setGeolocationDatabasePath(path);
    }

    public void setGeolocationEnabled(boolean enabled) {
        system.setGeolocationEnabled(enabled);
    }

    public void setAppCacheEnabled(boolean enabled) {
        system.setAppCacheEnabled(enabled);
    }

    public void setAppCacheMaxSize(long size) {
        system.setAppCacheMaxSize(size);
    }

    public PluginState getPluginState() {
        android.webkit.WebSettings.PluginState value = system.getPluginState();
        return value == null ? null : PluginState.valueOf(value.name());
    }

    public void setPluginState(PluginState state) {
        system.setPluginState(android.webkit.WebSettings.PluginState.valueOf(state.name()));
    }

    public void setRenderPriority(RenderPriority priority) {
        system.setRenderPriority(android.webkit.WebSettings.RenderPriority.valueOf(priority.name()));
    }

    public boolean getBlockNetworkImage() {
        return system.getBlockNetworkImage();
    }

    public void setBlockNetworkImage(boolean flag) {
        system.setBlockNetworkImage(flag);
    }

    public int getMixedContentMode() {
        return system.getMixedContentMode();
    }

    public void setMixedContentMode(int mode) {
        system.setMixedContentMode(mode);
    }

    public void setAllowUniversalAccessFromFileURLs(boolean flag) {
        system.setAllowUniversalAccessFromFileURLs(flag);
    }
}
