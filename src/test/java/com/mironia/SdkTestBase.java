/*
 * Base for tests that need the SDK's servers. It starts one SdkServer on a loopback port for each
 * test class and stops it afterwards. Before each test it points every HY_Constants URL and APPID
 * at that server. await lets a test wait for answers that arrive on other threads.
 */
package com.mironia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mironia.utils.HY_Constants;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/** Starts the SDK server stand-in on a loopback port and points HY_Constants' URLs at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected static SdkServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port; url() then gives the address to use.
        server = new SdkServer(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Runs before every test because tests may change these statics, such as URL_INIT in the init
     * test.
     */
    @Before
    public void pointUrls() {
        String host = server.url();
        HY_Constants.URL_HOST = host;
        HY_Constants.URL_INIT = host + "/hy/init";
        HY_Constants.URL_LOGIN = host + "/user/login";
        HY_Constants.URL_REGISTER = host + "/user/register";
        HY_Constants.URL_PHONE_GET = host + "/public/getVerifyCode";
        HY_Constants.URL_PHONE_LOGIN = host + "/user/mobileRegister";
        HY_Constants.URL_REVISE_PSD = host + "/user/updatePassword";
        HY_Constants.URL_LOGIN_CHECKLOGIN = host + "/user/checkToken";
        HY_Constants.URL_LOGOUT = host + "/user/logout";
        HY_Constants.URL_PAY = host + "/pay/getOrder";
        HY_Constants.URL_CHECKPAY = host + "/pay/getNotifyStatus";
        HY_Constants.APPID = "1001";
    }

    /** Runs the main looper until the condition holds, as answers arrive from Volley's threads. */
    public static void await(BooleanSupplier condition) {
        // The limit is ten seconds of wall-clock time. Each pass runs the main looper's pending
        // tasks so posted callbacks can deliver, then sleeps 10 ms before checking again.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // The final check fails with "timed out" when the condition is still false at the
        // deadline.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
