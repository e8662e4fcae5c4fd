/*
 * Handles page-level events of the X5WebView. It reports load progress to the view's loading
 * dialog, copies warning, error and debug console lines to the log, grants storage quota, and
 * shows script alert and confirm boxes as native dialogs. The constructor wraps the view in an
 * adapter the crash-report library needs to watch JavaScript in the page, and onProgressChanged
 * hands that adapter to the library on each progress event.
 */
package com.ld.lib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.bugly.crashreport.crash.h5.H5JavaScriptInterface;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

public class WebChromeClientImpl extends WebChromeClient {
    private static String TAG = "WebViewClientImpl";

    /**
     * The adapter methods below read this field on each call, so they act on whatever view it
     * holds at that moment.
     */
    X5WebView m_webview = null;

    /**
     * Adapter that forwards each call the crash-report library makes to m_webview.
     */
    private CrashReport.WebViewInterface m_webview_interface_for_bugly = null;

    public WebChromeClientImpl(X5WebView view) {
        m_webview = view;
        m_webview_interface_for_bugly =
                new CrashReport.WebViewInterface() {
                    @Override
                    public String getUrl() {
                        return m_webview.getUrl();
                    }

                    @Override
                    public void setJavaScriptEnabled(boolean flag) {
                        WebSettings webSettings = m_webview.getSettings();
                        webSettings.setJavaScriptEnabled(flag);
                    }

                    @Override
                    public void loadUrl(String url) {
                        m_webview.loadUrl(url);
                    }

                    @Override
                    public void addJavascriptInterface(H5JavaScriptInterface jsInterface,
                                                       String name) {
                        m_webview.addJavascriptInterface(jsInterface, name);
                    }

                    @Override
                    public CharSequence getContentDescription() {
                        return m_webview.getContentDescription();
                    }
                };
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        // Registered again on every progress event rather than once.
        CrashReport.setJavascriptMonitor(m_webview_interface_for_bugly, true);

        // At 100 the loading dialog closes; below that, for example at 40, the dialog is updated
        // with the current value.
        if(progress >= 100) {
            m_webview.closeLoadingDialog();
        }
        else
        {
            m_webview.LoadingDialogChange(progress);
        }
        super.onProgressChanged(webView, progress);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

        ConsoleMessage.MessageLevel msg_level = consoleMessage.messageLevel();
        // Only these three levels are logged, all at error level; tip and log messages are
        // dropped. Returning true marks every message as handled, so the WebView does not print it
        // itself.
        if (msg_level == ConsoleMessage.MessageLevel.WARNING || msg_level == ConsoleMessage.MessageLevel.ERROR
                || msg_level == ConsoleMessage.MessageLevel.DEBUG) {
            String msg = String.format("[js console:%s][%s][line %d in %s]",
                    msg_level.toString(),
                    consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
            Log.e(TAG, msg);
        }
        return true;
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        String msg = String.format("[onExceededDatabaseQuota][%s %s %d %d %d]",
                url,
                databaseIdentifier,
                quota,
                estimatedDatabaseSize,
                totalQuota);

        // Grants the size the database asks for.
        quotaUpdater.updateQuota(estimatedDatabaseSize);
        // Logged after the quota has already been raised.
        Log.e(TAG, msg);
    }

    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        String msg = String.format("[onReachedMaxAppCacheSize][%d %d]",
                requiredStorage,
                quota);

        // Grants twenty times the requested size; for example, 2 MB required gives a 40 MB quota.
        quotaUpdater.updateQuota(requiredStorage*20);
        Log.e(TAG, msg);
    }

    /**
     * Returning true tells the WebView the alert is handled here, so it shows no box of its own.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult js_result)  {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder( view.getContext());
        localBuilder.setTitle("提示");
        localBuilder.setMessage(message);
        localBuilder.setPositiveButton("确定", null);
        // Swallows every key, back included, so the user can close the box only with its button.
        localBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog_interface, int key_code, KeyEvent event) {
                //屏蔽按键，由程序自行处理
                Log.v(TAG, "onJsAlert keyCode:"+key_code+" event_action:"+event.getAction());

                return true;
            }
        });
        // 禁止响应按back键的事件
        localBuilder.setCancelable(false);
        localBuilder.create().show();

        // 立即给内核返回结果
        js_result.confirm();
        // Because the result was already confirmed, the script resumes while the dialog is still
        // on screen.
        return true;
    }

    /**
     * The script waits until result gets confirm or cancel. OK confirms, the neutral button
     * cancels, and the cancel listener covers any other way the dialog is cancelled.
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(view.getContext());
        localBuilder.setTitle("提示");
        localBuilder.setMessage(message);
        localBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialogInterface, int i)
            {
                result.confirm();
            }
        });
        localBuilder.setNeutralButton("取消", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialogInterface, int i)
            {
                result.cancel();
            }
        });

        localBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog)
            {
                result.cancel();
            }
        });

        // Consumes every key, including back, so back cannot close the box. Unlike onJsAlert,
        // result is answered only from the buttons or the cancel listener.
        localBuilder.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog_interface, int key_code, KeyEvent event)
            {
                //屏蔽按键，由程序自行处理
                Log.v(TAG, "onJsConfirm keyCode:"+key_code+" event_action:"+event.getAction());

                return true;

            }
        });
        localBuilder.create().show();

        // Returning true leaves the answer to this dialog, and the WebView shows none of its own.
        return true;
    }
}
