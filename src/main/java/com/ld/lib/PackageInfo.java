/*
 * A single shared object that registers itself on a web view under the name N_PackageInfo. Each
 * annotated method can be called from the page's script and returns SystemUtil's answer unchanged.
 */
package com.ld.lib;

import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

/**
 * Hands SystemUtil's values to the page, which reaches it as "N_PackageInfo".
 */
public class PackageInfo {
    private static PackageInfo instance = null;
    /**
     * Created on the first call; later calls return that same object.
     */
    public static PackageInfo getInstance() {
        if (instance == null) {
            instance = new PackageInfo();
        }
        return instance;
    }

    public void exportToJS(WebViewCtrl ctrl, WebView view) {
        // Only the methods marked @JavascriptInterface below can be reached from the page through
        // this name.
        view.addJavascriptInterface(this, "N_PackageInfo");
    }

    @JavascriptInterface
    public String getSystemVersion() {
        return SystemUtil.getInstance().getSystemVersion();
    }

    @JavascriptInterface
    public String getDeviceModel() {
        return SystemUtil.getInstance().getDeviceModel();
    }

    @JavascriptInterface
    public String getRuntimePath() {
        return SystemUtil.getInstance().getRuntimePath();
    }

    @JavascriptInterface
    public String getInstallPath() {
        return SystemUtil.getInstance().getInstallPath();
    }

    @JavascriptInterface
    public String getProductName() {
        return SystemUtil.getInstance().getProductName();
    }

    @JavascriptInterface
    public String getAppName() {
        return SystemUtil.getInstance().getAppName();
    }

    @JavascriptInterface
    public String getPackageName() {
        return SystemUtil.getInstance().getPackageName();
    }

    @JavascriptInterface
    public String getAppVersion() {
        return SystemUtil.getInstance().getAppVersion();
    }

    @JavascriptInterface
    public int getNetWorkState() {
        return SystemUtil.getInstance().getNetWorkState();
    }

    @JavascriptInterface
    public int getMemorySize() {
        return SystemUtil.getInstance().getMemorySize();
    }
}
