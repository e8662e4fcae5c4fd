/*
 * Extends the X5 WebView with the app's setup. On construction it installs WebViewClientImpl and
 * WebChromeClientImpl, enables JavaScript, file access, caching and storage, and makes the view
 * clickable. The loading overlay methods delegate to the shared WebViewProgressBarUtil.
 * showErrorPage and hideErrorPage swap a lazily inflated error view in and out of the
 * ld_x5webview_layout container, found through the owning activity.
 */
package com.ld.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class X5WebView extends WebView {

    public final String TAG= X5WebView.class.getSimpleName();

    private Context m_context=null;
    private Activity m_activity=null;

    private WebViewClientImpl m_webview_client=null;
    private WebChromeClientImpl m_webchrome_client=null;

    /**
     * True while the error view sits in the container, so repeated load errors insert it only
     * once.
     */
    private boolean m_is_show_error_page=false;
    private View m_error_view=null;

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initX5WebView(context);
    }

    private void initX5WebView(Context context) {
        m_context=context;
        // The view must be created with an Activity context; any other Context makes this cast
        // throw.
        m_activity=(Activity)context;

        setBackgroundColor(Color.BLACK);

        m_webchrome_client=new WebChromeClientImpl(this);
        m_webview_client=new WebViewClientImpl(m_activity,this);
        setWebChromeClient(m_webchrome_client);
        setWebViewClient(m_webview_client);
        initSetting();

        this.getView().setClickable(true);
        this.getView().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motion_event) {
                // Returning false leaves every touch to the normal WebView handling.
                return false;
            }
        });
    }

    private void initSetting() {
        WebSettings webSetting= this.getSettings();

        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        // Long.MAX_VALUE puts no practical cap on the application cache size.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setGeolocationEnabled(true);
    }

    public void showLoadingDialog() {
        WebViewProgressBarUtil.showProgressBar(m_activity);
        WebViewProgressBarUtil.setProgressChange("正在进入",0);
    }

    public void LoadingDialogChange(int progress) {
        WebViewProgressBarUtil.setProgressChange("正在进入",progress);
    }

    public void closeLoadingDialog() {
        WebViewProgressBarUtil.hideProgressBar(m_activity);
    }

    private void createErrorView() {
        if(m_error_view==null) {
            // Inflated once and reused for every later error.
            m_error_view= View.inflate(m_context,R.layout.ld_x5webview_error,null);
            m_error_view.setOnClickListener(null);
            RelativeLayout layout=m_error_view.findViewById(R.id.ld_x5webview_error);
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the error page reloads and removes the error view, resetting the
                    // flag so the next error can show it again.
                    reload();
                    hideErrorPage();
                }
            });
        }
    }

    public void showErrorPage() {
        try {
            if(!m_is_show_error_page) {
                LinearLayout webview_layout=m_activity.findViewById(R.id.ld_x5webview_layout);
                while (webview_layout.getChildCount()>1) webview_layout.removeViewAt(0);
                createErrorView();
                LinearLayout.LayoutParams layout_param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
                webview_layout.addView(m_error_view,0,layout_param);
                m_is_show_error_page=true;
            }
        } catch (Exception e) {
            // A missing container or any other failure is only printed, and the flag stays false
            // so a later error tries again.
            e.printStackTrace();
        }
    }

    public void hideErrorPage() {
        try {
            LinearLayout webview_layout=m_activity.findViewById(R.id.ld_x5webview_layout);
            webview_layout.removeView(m_error_view);
            m_is_show_error_page=false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
