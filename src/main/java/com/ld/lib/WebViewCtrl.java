/*
 * Wraps one X5WebView for an activity: it loads pages, calls global JavaScript functions by name
 * with string arguments, and releases the view. The constructor hands itself and the view to
 * SdkManager and PackageInfo through exportToJS.
 */
package com.ld.lib;

import android.util.Log;

import java.net.URLEncoder;

public class WebViewCtrl {

    private static String TAG=WebViewCtrl.class.getSimpleName();

    private LDActivity m_activity=null;
    private X5WebView m_webview=null;

    public WebViewCtrl(LDActivity activity,X5WebView x5webview) {
        m_activity=activity;
        m_webview=x5webview;
        SdkManager.getInstance().exportToJS(this,m_webview);
        PackageInfo.getInstance().exportToJS(this,m_webview);
    }

    public void destroy() {
        Log.i(TAG,"destroy");
        m_webview.destroy();
        // After this the view is null, so loadUrl and runJSMethod must not be called again.
        m_webview=null;
    }

    public void loadUrl(String url) {
        m_webview.loadUrl(url);
    }

    public void runJSMethod(String method_name,Object ... params) {
        String params_format_str="";
        Object new_param[];
        if(params==null) {
            new_param=new Object[]{method_name};
        }
        else {
            new_param=new Object[params.length+1];
            new_param[0]=method_name;
            for (int i=0;i<params.length;i++) {
                new_param[i+1]= URLEncoder.encode(params[i].toString());
                if(!params_format_str.equals(""))params_format_str=params_format_str+",";
                params_format_str=params_format_str+"'%s'";
            }
        }
        // runJSMethod("onPay", "a b", 5) builds the template "javascript:%s('%s','%s')" and gives
        // "javascript:onPay('a+b','5')", while no arguments give "javascript:onPay()"; each
        // argument must be non-null because toString is called on it.
        String js_str=String.format("javascript:%s("+params_format_str+")",new_param);
        Log.i(TAG,"runJSMethod: " + js_str);
        m_webview.loadUrl(js_str);
    }
}
