/*
 * Calls SdkManager the way the page does and checks the answers, which come back as javascript:
 * URLs loaded into the web view. answer() decodes the last such URL, awaitAnswer polls for one
 * with a given op id, method and result, and signIn walks the login form against the local
 * SdkServer. Statics in HYGame_SDK and HY_Constants outlive a single test, so start() resets those
 * it relies on before each one.
 */
package com.ld.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mironia.SdkTestBase;
import com.mironia.activity.login.HYGame_GameCenter;
import com.mironia.activity.login.HYGame_Login_Activity;
import com.mironia.manager.HYGame_SDK;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Utils;

import java.net.URLDecoder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import sdkserver.SdkServer;

/** The page's calls to N_SDKManager, answered through SdkHYGame and HYGame_SDK. */
public class SdkBridgeTest extends SdkTestBase {
    private ActivityController<LDActivity> controller;
    private LDActivity activity;
    private SdkManager bridge;
    private ShadowWebView web;

    @Before
    public void start() {
        // Clears any user left signed in by an earlier test, since mUser is static.
        HYGame_SDK.mUser = null;
        HY_Constants.CHANNEL_CODE = "101";
        controller = Robolectric.buildActivity(LDActivity.class).setup();
        activity = controller.get();
        X5WebView x5 = activity.findViewById(R.id.ld_x5webview);
        web = shadowOf((android.webkit.WebView) x5.getView());
        bridge = (SdkManager) web.getJavascriptInterface("N_SDKManager");
    }

    /** The answer sent to window.N_onNativeCallback: op_id, method_name, invoke_ret and the JSON. */
    private String answer() {
        String url = web.getLastLoadedUrl();
        // Only callback URLs count; percent-decoding makes the JSON argument readable.
        return url.startsWith("javascript:window.N_onNativeCallback(") ? URLDecoder.decode(url, java.nio.charset.StandardCharsets.UTF_8) : null;
    }

    private void awaitAnswer(int op_id, String method, String ret) {
        // Matches on the leading op id, method and result, because a JSON argument may follow
        // them.
        await(() -> answer() != null && answer().contains("('" + op_id + "','" + method + "','" + ret + "'"));
    }

    /**
     * Takes the next started activity's intent, checks its class, and builds that screen with the
     * same intent so that its extras reach it.
     */
    private Activity open(Class<? extends Activity> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private void signIn(int op_id) throws Exception {
        // The server stores the MD5 of the password while the form takes plain "pw", and the
        // account must exist before login is tapped.
        server.addAccount("page" + op_id, SdkServer.md5("pw"));
        bridge.InvokeByJS(op_id, "ShowUserLoginPanel", "{}", "");
        Activity form = open(HYGame_Login_Activity.class);
        ((EditText) form.findViewById(HY_Utils.getId(form, "hy_edit_user"))).setText("page" + op_id);
        ((EditText) form.findViewById(HY_Utils.getId(form, "hy_edit_password"))).setText("pw");
        form.findViewById(HY_Utils.getId(form, "hy_login_btn")).performClick();
        awaitAnswer(op_id, "ShowUserLoginPanel", "true");
    }

    @Test
    public void getInfoGivesTheSdkValues() {
        // GetInfo answers synchronously from SDK values.
        assertEquals("HYGame 1.5.1 1001 hy1001key 1", bridge.GetInfo("SDKName") + " " + bridge.GetInfo("SDKVersion")
                + " " + bridge.GetInfo("AppID") + " " + bridge.GetInfo("AppKey") + " " + bridge.GetInfo("Platform_Sub_ID"));
        // An unknown key gives "" rather than null.
        assertEquals("", bridge.GetInfo("Nothing"));
    }

    @Test
    public void initIsAnsweredWhenTheSdkIsReady() {
        bridge.InvokeByJS(1, "Init", "{}", "");
        awaitAnswer(1, "Init", "true");
        // Pointing init at an address where the request fails makes the next Init answer false.
        HY_Constants.URL_INIT = "http://127.0.0.1:1/hy/init";
        bridge.InvokeByJS(2, "Init", "{}", "");
        awaitAnswer(2, "Init", "false");
    }

    @Test
    public void loginPanelAnswersTheUser() throws Exception {
        signIn(3);
        // The JSON is the last quoted argument. For "...,'true','{...}')" the text after the final
        // ",'" is kept and the closing "')" is dropped by the length minus 2.
        String json = answer().substring(answer().lastIndexOf(",'") + 2, answer().length() - 2);
        JSONObject user = new JSONObject(json);
        assertEquals("page3", user.getString("user_name"));
        assertEquals(HYGame_SDK.mUser.getToken(), user.getString("token"));
    }

    @Test
    public void payIsAnsweredByThePayScreen() throws Exception {
        bridge.InvokeByJS(4, "Pay", "{\"amount\":6}", "");
        // Pay without a signed-in user is answered false at once with empty JSON, so no await is
        // needed.
        assertEquals("javascript:window.N_onNativeCallback('4','Pay','false','')", answer());

        signIn(5);
        bridge.InvokeByJS(6, "Pay", "{\"order_id\":\"g6\",\"amount\":6,\"product_name\":\"gems\"}", "");
        Activity center = open(HYGame_GameCenter.class);
        android.webkit.WebView page = center.findViewById(HY_Utils.getId(center, "u9pay_webview"));
        await(() -> shadowOf(page).getLastLoadedUrl() != null);
        // The order id is taken from the pay page's address. The true answer comes only after the
        // server has marked that order paid and the game center has been closed with back.
        server.markPaid(shadowOf(page).getLastLoadedUrl().split("order_id=")[1]);
        center.onBackPressed();
        awaitAnswer(6, "Pay", "true");
    }

    @Test
    public void reportsAndUnknownCallsAreAnsweredFalseAtOnce() {
        // Reports are answered false synchronously, whether the JSON is invalid or well formed.
        bridge.InvokeByJS(7, "StaticsReport", "not json", "");
        assertEquals("javascript:window.N_onNativeCallback('7','StaticsReport','false','')", answer());
        bridge.InvokeByJS(8, "StaticsReport", "{\"type\":\"level\",\"data\":{\"level\":3}}", "");
        assertEquals("javascript:window.N_onNativeCallback('8','StaticsReport','false','')", answer());
        // ExInvokeByJS and unknown method names are likewise answered false at once.
        bridge.ExInvokeByJS(9, "Share", "{}", "");
        assertEquals("javascript:window.N_onNativeCallback('9','Share','false','')", answer());
        bridge.InvokeByJS(10, "Fly", "{}", "");
        assertEquals("javascript:window.N_onNativeCallback('10','Fly','false','')", answer());
    }

    @Test
    public void logoutIsAnsweredAndReloadsTheGame() throws Exception {
        signIn(11);
        bridge.InvokeByJS(12, "Logout", "{}", "");
        open(HYGame_Login_Activity.class);
        // Logout reloads the game with all four entry values empty.
        await(() -> web.getLastLoadedUrl().endsWith("&user=&time=&ticket=&ext_json="));
        boolean answered = false;
        // The reload replaces the last loaded URL, so the Logout answer is found in the
        // WebViewCtrl log instead.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WebViewCtrl")) {
            answered |= item.msg.equals("runJSMethod: javascript:window.N_onNativeCallback('12','Logout','true','')");
        }
        assertTrue(answered);
    }

    @Test
    public void backKeyShowsTheExitScreenWhichFinishes() {
        activity.onBackPressed();
        // Back on the launcher opens HYGame_Login_Activity as the exit screen, and its confirm
        // button finishes the launcher.
        Activity exit = open(HYGame_Login_Activity.class);
        exit.findViewById(HY_Utils.getId(exit, "hy_confirm_btn")).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheSdk() {
        ShadowLog.clear();
        // Each callback is logged under SdkBase with its name as the first word, so the expected
        // string fixes both which callbacks reach the SDK and their order.
        controller.pause().stop().restart().resume().newIntent(new Intent("again")).pause().stop().destroy();
        StringBuilder logged = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SdkBase")) {
            logged.append(item.msg.split(" ")[0]).append(' ');
        }
        assertEquals("onPause onStop onRestart onStart onResume onNewIntent onPause onStop onDestroy ", logged.toString());
    }
}
