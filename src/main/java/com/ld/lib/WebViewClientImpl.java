/*
 * Routes the X5 view's navigation and resource loading. Every link is loaded in place. Requests
 * whose file VersionManger reports as cached at the "v" version are served from packaged assets,
 * with a MIME type from GetMime, and all others go to the network. Page start, finish and error
 * callbacks drive the owning X5WebView's loading overlay and error page.
 */
package com.ld.lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;

public class WebViewClientImpl extends WebViewClient {

    private static String TAG=WebViewClientImpl.class.getSimpleName();

    Activity m_activity=null;
    X5WebView m_webview=null;
    /**
     * Built on the first GetMime call and reused afterwards; keys are lowercase extensions that
     * include the leading dot.
     */
    HashMap<String,String> m_mime_map=null;

    public WebViewClientImpl(Activity activity,X5WebView x5webview) {
        m_activity=activity;
        m_webview=x5webview;
    }

    /**
     * Lookup is exact and case-sensitive, so ".PNG" or any unlisted extension falls back to
     * application/octet-stream.
     */
    String GetMime(String ext) {
        if(m_mime_map==null) {
            m_mime_map = new HashMap<String, String>();
            m_mime_map.put(".png", "image/png");
            m_mime_map.put(".jpg", "image/jpeg");
            m_mime_map.put(".gif", "image/gif");
            m_mime_map.put(".jepg", "image/jpeg");

            m_mime_map.put(".mp3", "audio/mpeg");

            m_mime_map.put(".ldjs", "application/x-javascript");
            m_mime_map.put(".ldf", "application/octet-stream");

            m_mime_map.put(".js", "text/javascript");
            m_mime_map.put(".fnt", "text/json");
            m_mime_map.put(".json", "text/json");
            m_mime_map.put(".css", "text/css");
            m_mime_map.put(".html", "text/html");
        }
        if(m_mime_map.containsKey(ext))return m_mime_map.get(ext);
        else return "application/octet-stream";
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Log.d(TAG,"shouldOverrideUrlLoading："+url);
        // Every URL is loaded in this same view, and returning true tells the browser the
        // navigation is already handled.
        webView.loadUrl(url);
        return true;
    }

    /**
     * A file that VersionManger's table holds at the version or MD5 given as "v" is answered from
     * assets res/<path>; any other request goes to the network.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        try {
            Uri uri = Uri.parse(url);
            String path = uri.getPath().substring(1);
            String version = uri.getQueryParameter("v");
            if (version != null && VersionManger.getInstance().IsFileCached(path, version)) {
                // A path with no dot makes lastIndexOf return -1 and substring throw; that, or a
                // missing asset, lands in the catch and the request falls through to the network.
                return new WebResourceResponse(GetMime(path.substring(path.lastIndexOf('.'))), "utf-8",
                        m_activity.getAssets().open("res/" + path));
            }
        } catch (Exception e) {
            Log.e(TAG, "shouldInterceptRequest: " + url + " " + e);
        }
        return super.shouldInterceptRequest(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView,url,bitmap);
        Log.d(TAG,"onPageStarted："+url);
        // The overlay stays up until onPageFinished closes it.
        m_webview.showLoadingDialog();
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        Log.d(TAG,"onPageFinished："+url);
        m_webview.closeLoadingDialog();
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        Log.e(TAG,"onReceivedError"+errorCode+"|"+description+"|"+failingUrl);
        m_webview.showErrorPage();
    }
}
