package com.mironia.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.mironia.SdkTestBase;
import com.mironia.activity.login.HYGame_LoginHttp;
import com.mironia.net.HYGame_HttpUtils;
import com.mironia.utils.HY_Constants;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import sdkserver.SdkServer;

/** HYGame_CheckReLogin and HYGame_Logout against a user the server signed in. */
public class SessionTest extends SdkTestBase {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private String outcome;

    private HYGame_CheckAfter<String> recorder() {
        return new HYGame_CheckAfter<String>() {
            public void afterSuccess(String s) { outcome = "success " + s; }
            public void afterFailed(String msg, Exception e) { outcome = "failed " + msg + " " + e; }
        };
    }

    private HYGame_User signIn(String name) throws Exception {
        server.addAccount(name, SdkServer.md5("pw"));
        Map<String, String> params = HYGame_HttpUtils.getHYHttpRequest(activity);
        params.put("username", name);
        params.put("password", SdkServer.md5("pw"));
        final HYGame_User[] user = new HYGame_User[1];
        new HYGame_LoginHttp().startWork(activity, HY_Constants.URL_LOGIN, null, params, new HYGame_HttpCallback() {
            public void onSuccess(HYGame_User result, String title) { user[0] = result; }
            public void onFailed(String code, String title) { }
        });
        await(() -> user[0] != null);
        assertEquals(name, user[0].getUserName());
        return user[0];
    }

    private String check(HYGame_User user) {
        outcome = null;
        new HYGame_CheckReLogin(activity).checkLogin(user, recorder());
        await(() -> outcome != null);
        return outcome;
    }

    @Test
    public void checkLoginKnowsOnlyIssuedTokens() throws Exception {
        HYGame_User user = signIn("checker");
        assertEquals("success 登录验证成功", check(user));
        assertEquals("failed 登录验证失败 null",
                check(new HYGame_User(user.getUserId(), "forged", user.getSessionId(), "checker")));
    }

    @Test
    public void logoutEndsTheToken() throws Exception {
        HYGame_User user = signIn("leaver");
        new HYGame_Logout(activity).doLogout(new HYGame_User(user.getUserId(), user.getToken(), "other", "leaver"), recorder());
        await(() -> outcome != null);
        assertEquals("failed 注销失败 null", outcome);

        outcome = null;
        new HYGame_Logout(activity).doLogout(user, recorder());
        await(() -> outcome != null);
        assertEquals("success 注销成功", outcome);
        assertEquals("failed 登录验证失败 null", check(user));
    }
}
