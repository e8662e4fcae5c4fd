/*
 * Drives LDActivity through Robolectric and checks what it shows and loads. This covers the splash
 * at start, the game address and the two page bridges, the X5 preload service and its broadcast,
 * the loading overlay, the error page, native alert and confirm dialogs, console logging, answers
 * served from bundled assets, PackageInfo values and the address built by enterGame. start() gives
 * each test a freshly set-up activity, and web() reaches the platform WebView under X5WebView so
 * that recorded loads and bridges can be read. Extending SdkTestBase keeps the local SdkServer
 * running with HY_Constants pointed at it.
 */
package com.ld.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mironia.SdkTestBase;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** The launcher, its web view and the bundled files. */
public class LDActivityTest extends SdkTestBase {
    /**
     * The address the activity loads at start; it already carries a query, which is why
     * enterGame's values follow with "&".
     */
    private static final String GAME_URL = "http://game.example/web/index.html?v=1";
    private ActivityController<LDActivity> controller;
    private LDActivity activity;
    private X5WebView webView;

    @Before
    public void start() {
        // setup() runs create, start and resume, so the web view exists before any test body
        // touches it.
        controller = Robolectric.buildActivity(LDActivity.class).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.ld_x5webview);
    }

    private ShadowWebView web() {
        // The cast only holds because the view under X5WebView is the platform WebView in this
        // test run; its shadow records loaded URLs and added JavaScript interfaces.
        return shadowOf((android.webkit.WebView) webView.getView());
    }

    @Test
    public void startShowsTheSplashLoadsTheGameAndPreloadsX5() throws Exception {
        assertSame(activity, LDActivity.getMainActivity());
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash instanceof SplashPage && splash.isShowing());
        // Idling the main looper through three seconds of looper time lets the splash's delayed
        // dismissal run.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(splash.isShowing());

        assertEquals(GAME_URL, web().getLastLoadedUrl());
        // The page receives the SdkManager and PackageInfo singletons themselves, under the names
        // its script calls.
        assertSame(SdkManager.getInstance(), web().getJavascriptInterface("N_SDKManager"));
        assertSame(PackageInfo.getInstance(), web().getJavascriptInterface("N_PackageInfo"));

        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records started services without running them, so the test takes the
        // recorded intent and runs the service by hand.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(X5CorePreLoadIS.class.getName(), service.getComponent().getClassName());
        // Must come after setup has made the web view and before the service runs.
        coreNotYetInited();
        Robolectric.buildService(X5CorePreLoadIS.class, service).create().startCommand(0, 1);
        // The test polls with await because the broadcast may arrive only after startCommand has
        // returned.
        await(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
        Intent done = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(X5CorePreLoadIS.ActionName, done.getAction());
        // The broadcast names the app's own package, the same value PackageInfo reports below.
        assertEquals("com.ld.p3", done.getStringExtra("package_name"));
    }

    /**
     * Making the web view marks X5's core inited here, where no X5 core exists; on a device the
     * service preloads a core not yet loaded. Clear that mark (a private field of tbssdk 44286).
     */
    private static void coreNotYetInited() throws Exception {
        Class<?> manager = Class.forName("com.tencent.smtt.sdk.f");
        java.lang.reflect.Method get = manager.getDeclaredMethod("a", boolean.class);
        get.setAccessible(true);
        java.lang.reflect.Field inited = manager.getDeclaredField("g");
        inited.setAccessible(true);
        inited.setBoolean(get.invoke(null, false), false);
    }

    /**
     * Reads the overlay as the last child of the content view: a ViewGroup whose first child is a
     * TextView. Any other last child gives null, which the tests read as no overlay shown.
     */
    private String loadingText() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof ViewGroup && ((ViewGroup) last).getChildAt(0) instanceof TextView
                ? ((TextView) ((ViewGroup) last).getChildAt(0)).getText().toString() : null;
    }

    @Test
    public void loadingTextFollowsThePage() {
        webView.getWebViewClient().onPageStarted(webView, GAME_URL, null);
        // The overlay is added through a posted task, so the looper must idle before it can be
        // found.
        ShadowLooper.idleMainLooper();
        assertEquals("正在进入0%", loadingText());
        webView.getWebChromeClient().onProgressChanged(webView, 40);
        // Progress updates the text directly; no idle is needed between the callback and the
        // check.
        assertEquals("正在进入40%", loadingText());
        webView.getWebChromeClient().onProgressChanged(webView, 100);
        ShadowLooper.idleMainLooper();
        // At 100% the overlay is removed, again through the looper.
        assertNull(loadingText());

        webView.getWebViewClient().onPageStarted(webView, GAME_URL, null);
        ShadowLooper.idleMainLooper();
        // onPageFinished removes the overlay too, even when no 100% progress was ever reported.
        webView.getWebViewClient().onPageFinished(webView, GAME_URL);
        ShadowLooper.idleMainLooper();
        assertNull(loadingText());
    }

    @Test
    public void errorPageReplacesTheWebViewUntilTapped() {
        LinearLayout layout = activity.findViewById(R.id.ld_x5webview_layout);
        // An error, here code -2 with a description, puts the error view in front of the web view
        // as the layout's first child. Tapping that view removes it and loads GAME_URL again.
        webView.getWebViewClient().onReceivedError(webView, -2, "offline", GAME_URL);
        View error = activity.findViewById(R.id.ld_x5webview_error);
        assertNotNull(error);
        assertSame(error, layout.getChildAt(0));
        error.performClick();
        assertNull(activity.findViewById(R.id.ld_x5webview_error));
        assertEquals(GAME_URL, web().getLastLoadedUrl());
    }

    /**
     * Records every confirm or cancel in call order, so a test can check that each dialog answered
     * exactly once; its list prints as "[confirm]".
     */
    private static class Answer implements JsResult {
        final List<String> answers = new ArrayList<>();
        public void confirm() { answers.add("confirm"); }
        public void cancel() { answers.add("cancel"); }
    }

    /**
     * Checks that the chrome client handled the confirm itself by returning true, then hands back
     * the dialog it opened.
     */
    private AlertDialog confirm(Answer answer) {
        assertTrue(webView.getWebChromeClient().onJsConfirm(webView, GAME_URL, "sure?", answer));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void alertAndConfirmShowNativeDialogsAndAnswer() {
        Answer alert = new Answer();
        assertTrue(webView.getWebChromeClient().onJsAlert(webView, GAME_URL, "hello", alert));
        assertEquals("hello", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The alert is answered with confirm as soon as it is shown, before any button is pressed.
        assertEquals("[confirm]", alert.answers.toString());

        Answer yes = new Answer(), no = new Answer(), away = new Answer();
        confirm(yes).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The neutral button answers cancel, just as cancelling the dialog outright does.
        confirm(no).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        confirm(away).cancel();
        // Dialog.cancel delivers its listener through the looper, so the idle is needed before the
        // third answer is recorded.
        ShadowLooper.idleMainLooper();
        assertEquals("[confirm] [cancel] [cancel]", yes.answers + " " + no.answers + " " + away.answers);

        // Clearing first keeps earlier log lines out of the checks below.
        ShadowLog.clear();
        for (ConsoleMessage.MessageLevel level : ConsoleMessage.MessageLevel.values()) {
            webView.getWebChromeClient().onConsoleMessage(new ConsoleMessage() {
                public MessageLevel messageLevel() { return level; }
                public String message() { return "said " + level; }
                public String sourceId() { return "game.js"; }
                public int lineNumber() { return 3; }
            });
        }
        StringBuilder logged = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WebViewClientImpl")) {
            logged.append(item.msg).append('\n');
        }
        // Console lines are logged as "[js console:LEVEL][message][line N in source]"; WARNING and
        // ERROR reach the log and LOG does not.
        assertTrue(logged.toString().contains("[js console:WARNING][said WARNING][line 3 in game.js]"));
        assertTrue(logged.toString().contains("said ERROR"));
        assertFalse(logged.toString().contains("said LOG"));
    }

    /**
     * Drains the stream fully and decodes it as UTF-8.
     */
    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString("utf-8");
    }

    @Test
    public void bundledFilesAreAnsweredFromAssets() throws Exception {
        // The page address is answered from a bundled asset as text/html, so the web view never
        // fetches it.
        WebResourceResponse page = webView.getWebViewClient().shouldInterceptRequest(webView, GAME_URL);
        assertEquals("text/html", page.getMimeType());
        assertTrue(read(page.getData()).contains("Stand-in for the game page"));
        // game.js is served from assets only when its v query matches this exact value.
        WebResourceResponse script = webView.getWebViewClient().shouldInterceptRequest(webView,
                "http://game.example/web/game.js?v=6add10a545d24dc1c41d77cfbf792d12");
        assertEquals("text/javascript", script.getMimeType());

        // A different v, another file or no query at all gives null, leaving the web view to fetch
        // the address itself.
        assertNull(webView.getWebViewClient().shouldInterceptRequest(webView, "http://game.example/web/game.js?v=2"));
        assertNull(webView.getWebViewClient().shouldInterceptRequest(webView, "http://game.example/web/other.js?v=1"));
        assertNull(webView.getWebViewClient().shouldInterceptRequest(webView, "http://game.example/web/game.js"));
    }

    @Test
    public void pageReadsSystemValuesThroughPackageInfo() {
        PackageInfo info = (PackageInfo) web().getJavascriptInterface("N_PackageInfo");
        // PackageInfo gives the app's version, package and name, and the system version comes from
        // Build.VERSION.RELEASE.
        assertEquals("1.03.180529", info.getAppVersion());
        assertEquals("com.ld.p3", info.getPackageName());
        assertEquals("p3", info.getAppName());
        assertEquals(android.os.Build.VERSION.RELEASE, info.getSystemVersion());
    }

    @Test
    public void enterGameLoadsTheGameWithTheFourValues() {
        activity.enterGame("alice", "100", "t k", "{\"a\":1}");
        // Each value is percent-encoded before it is appended. The space in "t k" becomes %20
        // rather than "+", and {"a":1} becomes %7B%22a%22%3A1%7D.
        assertEquals(GAME_URL + "&user=alice&time=100&ticket=t%20k&ext_json=%7B%22a%22%3A1%7D", web().getLastLoadedUrl());
    }
}
