package com.mironia.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.hy.gametools.utils.HY_SimResolve;
import com.mironia.SdkTestBase;
import com.mironia.activity.login.HYGame_GameCenter;
import com.mironia.activity.login.HYGame_Login_Activity;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Utils;
import com.mironia.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

/** The SDK's screens, driven the way a game calls HYGame_SDK. */
public class HYGame_SDKTest extends SdkTestBase {
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    private final HYGame_SDK sdk = new HYGame_SDK();
    private final List<String> calls = new ArrayList<>();

    private final HYGame_Callback initCallback = new HYGame_Callback() {
        public void onSuccess(String msg) { calls.add("init " + msg); }
        public void onCannel() { }
        public void onFaile(int code, String msg) { calls.add("init failed " + code + " " + msg); }
    };
    private final HYGame_LoginCallBack loginCallback = new HYGame_LoginCallBack() {
        public void onLoginSuccess(HYGame_User user) { calls.add("login " + user.getUserName()); }
        public void onLogout() { calls.add("logout"); }
        public void onLoginFailed(int code, String msg) { calls.add("login failed"); }
    };
    private final HYGame_PlayCallBack payCallback = new HYGame_PlayCallBack() {
        public void onPaySuccess() { calls.add("paid"); }
        public void onPayCancel() { calls.add("cancel"); }
        public void onPayFaile(int code, String msg) { calls.add("pay failed " + code + " " + msg); }
    };

    @Before
    public void signedOut() {
        HYGame_SDK.mUser = null;
        HY_SimResolve.phoneNum = null;
        HY_Constants.CHANNEL_CODE = "101";
    }

    private Activity open(Class<?> screen) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
    }

    private static void type(Activity a, String id, String text) {
        ((EditText) a.findViewById(HY_Utils.getId(a, id))).setText(text);
    }

    private static void click(Activity a, String id) {
        a.findViewById(HY_Utils.getId(a, id)).performClick();
    }

    private static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private Activity accountForm() {
        sdk.login(game, loginCallback);
        Activity form = open(HYGame_Login_Activity.class);
        await(() -> form.findViewById(HY_Utils.getId(form, "hy_login_btn")) != null);
        return form;
    }

    private void signIn(String name, String password) {
        Activity form = accountForm();
        type(form, "hy_edit_user", name);
        type(form, "hy_edit_password", password);
        click(form, "hy_login_btn");
        await(() -> calls.contains("login " + name));
        assertTrue(form.isFinishing());
    }

    @Test
    public void initReadsTheConfigAndAnswers() {
        HY_Constants.APPID = "0";
        HY_Constants.CHANNEL_CODE = "0";
        sdk.init(game, true, initCallback);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        await(() -> calls.contains("init 初始化成功"));
        assertFalse(progress.isShowing());
        assertEquals("1001 101 1 1", HY_Constants.APPID + " " + HY_Constants.CHANNEL_CODE + " "
                + HY_Constants.CHANNEL_ID + " " + HY_Constants.PLAN_ID);

        HY_Constants.URL_INIT = "http://127.0.0.1:1/hy/init";
        sdk.init(game, true, initCallback);
        Dialog again = ShadowDialog.getLatestDialog();
        await(() -> calls.contains("init failed 1 初始化失败"));
        assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isShowing());
    }

    @Test
    public void loginBeforeInitRunsInitAndOpensNoScreen() {
        HY_Constants.APPID = "0";
        HYGame_SDK.initCallback = initCallback;
        int inits = server.hits("/hy/init");
        sdk.login(game, loginCallback);
        assertNull(shadowOf(game).getNextStartedActivity());
        await(() -> calls.contains("init 初始化成功"));
        assertEquals(inits + 1, server.hits("/hy/init"));
    }

    @Test
    public void accountFormSignsInRegistersAndRechecksTokens() throws Exception {
        server.addAccount("alice", SdkServer.md5("secret"));
        Activity form = accountForm();
        int logins = server.hits("/user/login");
        click(form, "hy_login_btn");
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        type(form, "hy_edit_user", "alice");
        type(form, "hy_edit_password", "wrong");
        click(form, "hy_login_btn");
        awaitToast("账号或密码错误");
        assertEquals(logins + 1, server.hits("/user/login"));

        signIn("alice", "secret");
        assertEquals("alice", HYGame_SDK.mUser.getUserName());
        JSONObject kept = new JSONObject(HY_Utils.getData(game, "AccountInfo", ""));
        assertEquals(SdkServer.md5("secret"), kept.getString("alice"));

        // signed in: a valid token signs in again at once
        sdk.login(game, loginCallback);
        Activity recheck = open(HYGame_Login_Activity.class);
        await(() -> calls.size() == 2);
        assertTrue(recheck.isFinishing());

        // a refused token shows the form, where a new account registers
        HYGame_User user = HYGame_SDK.mUser;
        HYGame_SDK.mUser = new HYGame_User(user.getUserId(), "stale", user.getSessionId(), "alice");
        form = accountForm();
        type(form, "hy_edit_user", "bob");
        type(form, "hy_edit_password", "pw");
        click(form, "hy_login_register_btn");
        await(() -> calls.contains("login bob"));
        assertEquals("bob", HYGame_SDK.mUser.getUserName());
    }

    @Test
    public void phoneFormSignsInWithTheCode() {
        HY_SimResolve.phoneNum = "13800000000";
        sdk.login(game, loginCallback);
        Activity form = open(HYGame_Login_Activity.class);
        assertEquals("13800000000", ((EditText) form.findViewById(HY_Utils.getId(form, "hy_edit_user_phone"))).getText().toString());
        click(form, "hy_login_btn");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.hits("/user/mobileRegister"));
        click(form, "hy_get_phone_key");
        awaitToast("验证码已发送");
        type(form, "hy_edit_phone_key", server.codeFor("13800000000"));
        click(form, "hy_login_btn");
        await(() -> calls.contains("login 13800000000"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void logoutEndsTheSession() {
        server.addAccount("carol", HY_Utils.getMD5Hex("pw"));
        signIn("carol", "pw");
        HYGame_User user = HYGame_SDK.mUser;
        HYGame_SDK.mUser = new HYGame_User(user.getUserId(), user.getToken(), "other", "carol");
        sdk.logout(game);
        open(HYGame_Login_Activity.class);
        awaitToast("注销失败");
        assertFalse(calls.contains("logout"));

        HYGame_SDK.mUser = user;
        sdk.logout(game);
        Activity screen = open(HYGame_Login_Activity.class);
        await(() -> calls.contains("logout"));
        assertNull(HYGame_SDK.mUser);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void exitAsksFirst() {
        sdk.exit(game, () -> calls.add("exit"));
        Activity screen = open(HYGame_Login_Activity.class);
        click(screen, "hy_cannel_btn");
        assertTrue(screen.isFinishing());
        assertTrue(calls.isEmpty());
        sdk.exit(game, () -> calls.add("exit"));
        click(open(HYGame_Login_Activity.class), "hy_confirm_btn");
        assertEquals("[exit]", calls.toString());
    }

    private String payPage(Activity center) {
        WebView web = center.findViewById(HY_Utils.getId(center, "u9pay_webview"));
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void payOpensTheOrderAndAsksOnLeaving() {
        HYGame_PayParams params = new HYGame_PayParams("g1", 600, "gems", "u9", "", "ext");
        sdk.play(game, params, payCallback);
        open(HYGame_GameCenter.class);
        await(() -> calls.contains("pay failed 1 请先登录"));

        server.addAccount("dave", HY_Utils.getMD5Hex("pw"));
        signIn("dave", "pw");
        sdk.play(game, params, payCallback);
        Activity center = open(HYGame_GameCenter.class);
        assertTrue(payPage(center).startsWith(server.url() + "/pay/page?order_id="));
        center.onBackPressed();
        await(() -> calls.contains("cancel"));

        sdk.playWeb(game, params, payCallback);
        center = open(HYGame_GameCenter.class);
        server.markPaid(payPage(center).split("order_id=")[1]);
        center.onBackPressed();
        await(() -> calls.contains("paid"));
        assertTrue(center.isFinishing());
    }

    @Test
    public void passwordChangeChecksAndKeepsTheNewHash() throws Exception {
        server.addAccount("erin", HY_Utils.getMD5Hex("old"));
        signIn("erin", "old");
        Activity screen = Robolectric.buildActivity(HYGame_Login_Activity.class,
                new Intent(game, HYGame_Login_Activity.class).putExtra("type", HYGame_Login_Activity.TYPE_REVISE_PSD)).setup().get();
        click(screen, "hy_password_revise_btn");
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        type(screen, "hy_edit_old_password", "old");
        click(screen, "hy_password_revise_btn");
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        type(screen, "hy_edit_password", "new");
        type(screen, "hy_edit_new_password", "newer");
        click(screen, "hy_password_revise_btn");
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        type(screen, "hy_edit_new_password", "x".repeat(40));
        assertEquals("密码不能超过32位", ShadowToast.getTextOfLatestToast());
        type(screen, "hy_edit_new_password", "new");
        click(screen, "hy_password_revise_btn");
        awaitToast("密码修改成功");
        assertTrue(screen.isFinishing());
        assertEquals(HY_Utils.getMD5Hex("new"), new JSONObject(HY_Utils.getData(game, "AccountInfo", "")).getString("erin"));

        HYGame_SDK.mUser = null;
        Activity form = accountForm();
        type(form, "hy_edit_user", "erin");
        type(form, "hy_edit_password", "old");
        click(form, "hy_login_btn");
        awaitToast("账号或密码错误");
    }

    @Test
    public void storedValuesAreReadFromTheNamedFile() {
        SharedPreferencesUtils.setValueByKey(game, "other", "AccountInfo", "{}");
        assertEquals("{}", SharedPreferencesUtils.getValueByKey(game, "other", "AccountInfo"));
        assertEquals("{}", SharedPreferencesUtils.getValueByKey(game, "other", "AccountInfo", ""));
    }
}
