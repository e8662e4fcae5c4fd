package com.mironia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.volley.NetworkDispatcher;
import com.mironia.SdkTestBase;
import com.mironia.utils.HY_Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class HYGame_HttpUtilsTest extends SdkTestBase {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    private CallBackResult last;

    private UrlRequestCallBack recorder() {
        return new UrlRequestCallBack() {
            public void urlRequestStart(CallBackResult result) { events.add("start"); }
            public void urlRequestEnd(CallBackResult result) { last = result; events.add("end"); }
            public void urlRequestException(CallBackResult result) { last = result; events.add("exception"); }
        };
    }

    @Test
    public void postsTheFormAndHandsOnTheAnswer() throws Exception {
        Map<String, String> params = HYGame_HttpUtils.getHYHttpRequest(activity);
        assertEquals("1001", params.get("app_id"));
        assertEquals("1.03.180529", params.get("appversion"));

        new HYGame_HttpUtils().doPost(activity, HY_Constants.URL_INIT, params, recorder(), null);
        await(() -> events.size() == 2);
        assertEquals("[start, end]", events.toString());
        assertEquals(0, new JSONObject((String) last.obj).getInt("status"));
        assertEquals(last.obj, last.backString);

        events.clear();
        params.put("username", "nobody");
        new HYGame_HttpUtils().doPost(activity, HY_Constants.URL_LOGIN, params, recorder(), new HY_UserInfoParser());
        await(() -> events.size() == 2);
        ResponseResultVO vo = (ResponseResultVO) last.obj;
        assertEquals(1, vo.status);
        assertEquals("账号或密码错误", vo.message);
        assertNull(vo.data);
    }

    @Test
    public void unreachableHostEndsInException() {
        new HYGame_HttpUtils().doPost(activity, "http://127.0.0.1:1/hy/init",
                HYGame_HttpUtils.getHYHttpRequest(activity), recorder(), null);
        await(() -> events.size() == 2);
        assertEquals("[start, exception]", events.toString());
        assertEquals(-1, last.tag);
    }

    @Test
    public void emptyUrlSendsNothing() throws Exception {
        new HYGame_HttpUtils().doPost(activity, "", HYGame_HttpUtils.getHYHttpRequest(activity), recorder(), null);
        Thread.sleep(200);
        assertTrue(events.isEmpty());
    }

    private static long dispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void postsShareOneRequestQueue() {
        new HYGame_HttpUtils().doPost(activity, HY_Constants.URL_INIT, HYGame_HttpUtils.getHYHttpRequest(activity), recorder(), null);
        long dispatchers = dispatchers();
        new HYGame_HttpUtils().doPost(activity, HY_Constants.URL_INIT, HYGame_HttpUtils.getHYHttpRequest(activity), recorder(), null);
        await(() -> events.size() == 4);
        assertEquals(dispatchers, dispatchers());
    }
}
