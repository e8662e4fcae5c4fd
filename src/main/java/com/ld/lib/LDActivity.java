/*
 * Keeps one static reference to the last created launcher and passes every lifecycle, new-intent
 * and result event to SdkManager after the platform call, except in onDestroy, where the SDK hears
 * first. onCreate must install the SDK before any of those events can arrive, and then loads the
 * game URL with no query. enterGame later reloads that same URL with the login values as its
 * query.
 */
package com.ld.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * The launcher: hosts the game page in the X5 web view, shows the splash, starts the X5 core
 * preload and hands its lifecycle to SdkManager.
 */
public class LDActivity extends Activity {
    /**
     * Set in onCreate and never cleared, so after onDestroy it still holds the finished activity
     * until another one is created.
     */
    private static LDActivity m_main_activity = null;
    public static LDActivity getMainActivity() {
        return m_main_activity;
    }

    private WebViewCtrl m_webview_ctrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_main_activity = this;
        setContentView(R.layout.ld_x5webview);
        // Installed first, so that the lifecycle calls below, which all go through SdkManager,
        // reach this SDK.
        SdkManager.getInstance().InitWithSdkBase(this, new SdkHYGame(this));
        m_webview_ctrl = new WebViewCtrl(this, findViewById(R.id.ld_x5webview));
        new SplashPage(this, 3.0f).show();
        startService(new Intent(this, X5CorePreLoadIS.class));
        m_webview_ctrl.loadUrl(getString(R.string.ld_game_url));
    }

    /**
     * Loads the game page again, handing it the user, time, ticket and ext_json as query values.
     */
    public void enterGame(String user, String time, String ticket, String ext_json) {
        // Uri.Builder percent-encodes each value, so an ext_json of {"a":1} arrives as
        // ext_json=%7B%22a%22%3A1%7D.
        Uri uri = Uri.parse(getString(R.string.ld_game_url)).buildUpon()
                .appendQueryParameter("user", user)
                .appendQueryParameter("time", time)
                .appendQueryParameter("ticket", ticket)
                .appendQueryParameter("ext_json", ext_json)
                .build();
        m_webview_ctrl.loadUrl(uri.toString());
    }

    /**
     * The back key asks the SDK first: one with its own exit screen shows it.
     */
    @Override
    public void onBackPressed() {
        if (SdkManager.getInstance().IsSetGameExit()) {
            SdkManager.getInstance().onGameExit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkManager.getInstance().onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkManager.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkManager.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkManager.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        // The SDK is told before the web view is torn down and before the platform's own
        // onDestroy.
        SdkManager.getInstance().onDestroy();
        m_webview_ctrl.destroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkManager.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
