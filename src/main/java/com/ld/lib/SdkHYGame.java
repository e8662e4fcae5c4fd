/*
 * Turns each page request into a call on HYGame_SDK. First the request's CallBackInfo is
 * registered with SdkManager under the method name, then the SDK is started. The invoke returns
 * false, so the answer comes later from the SDK's callback through CallBackToGame under that same
 * name. Login and logout share one login callback object, which also reports logouts to
 * SdkManager. Requests this SDK does not support are answered false at once.
 */
package com.ld.lib;

import android.content.res.Configuration;

import com.mironia.manager.HYGame_Callback;
import com.mironia.manager.HYGame_ExitCallback;
import com.mironia.manager.HYGame_LoginCallBack;
import com.mironia.manager.HYGame_PayParams;
import com.mironia.manager.HYGame_PlayCallBack;
import com.mironia.manager.HYGame_SDK;
import com.mironia.manager.HYGame_User;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Utils;

/**
 * SdkBase for this app's SDK: each request from the page runs HYGame_SDK, and the SDK's callback
 * answers it through SdkManager.CallBackToGame.
 */
public class SdkHYGame extends SdkBase {
    private LDActivity m_activity = null;
    private HYGame_SDK m_sdk = new HYGame_SDK();

    /**
     * One instance lasts for the activity's life, so a logout reaches the same listener the login
     * used.
     */
    private HYGame_LoginCallBack m_login_callback = new HYGame_LoginCallBack() {
        @Override
        public void onLoginSuccess(HYGame_User user) {
            RetBase ret = new RetBase();
            try {
                ret.m_json.put("user_id", user.getUserId());
                ret.m_json.put("user_name", user.getUserName());
                ret.m_json.put("token", user.getToken());
                // If a put throws, the keys already put are still sent, and the login is still
                // reported as a success.
                ret.m_json.put("session_id", user.getSessionId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            SdkManager.getInstance().CallBackToGame("ShowUserLoginPanel", true, ret);
        }

        @Override
        public void onLogout() {
            SdkManager.getInstance().CallBackToGame("Logout", true, null);
            // The pending Logout request is answered first, then SdkManager is told of the logout
            // with four empty values.
            SdkManager.getInstance().OnLogout("", "", "", "");
        }

        @Override
        public void onLoginFailed(int errorCode, String msg) {
            SdkManager.getInstance().CallBackToGame("ShowUserLoginPanel", false, null);
        }
    };

    public SdkHYGame(LDActivity activity) {
        m_activity = activity;
    }

    @Override
    public String GetSDKName() {
        return "HYGame";
    }

    @Override
    public String GetSDKVersion() {
        return HY_Constants.HY_SDK_VERSION;
    }

    @Override
    public String GetAppID() {
        return HY_Utils.getHYGameId(m_activity);
    }

    @Override
    public String GetAppKey() {
        return HY_Utils.getHYConfigDecide(m_activity, "HY_APP_KEY");
    }

    @Override
    public int GetPlatformSubID() {
        // Throws NumberFormatException when the channel id is not a decimal integer, for example
        // "abc" or an empty string.
        return Integer.parseInt(HY_Utils.getChannelId(m_activity));
    }

    @Override
    public boolean Init(String param_json, CallBackInfo callback_info, String special_callback_json_str) {
        // Registered before init runs, so a callback that fires right away still finds the pending
        // request.
        SdkManager.getInstance().AddCallBackInfo("Init", callback_info);
        // Any orientation other than landscape, including an undefined one, counts as portrait.
        boolean is_landscape = m_activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        m_sdk.init(m_activity, is_landscape, new HYGame_Callback() {
            @Override
            public void onSuccess(String msg) {
                SdkManager.getInstance().CallBackToGame("Init", true, null);
            }

            @Override
            public void onCannel() {
                // Cancel and failure are not told apart: both answer false with no data, so the
                // page never sees errorcode.
                SdkManager.getInstance().CallBackToGame("Init", false, null);
            }

            @Override
            public void onFaile(int errorcode, String errorMsg) {
                SdkManager.getInstance().CallBackToGame("Init", false, null);
            }
        });
        return false;
    }

    @Override
    public boolean ShowUserLoginPanel(String param_json, CallBackInfo callback_info, String special_callback_json_str) {
        SdkManager.getInstance().AddCallBackInfo("ShowUserLoginPanel", callback_info);
        m_sdk.login(m_activity, m_login_callback);
        return false;
    }

    @Override
    public boolean Pay(String param_json, ParamPay param, CallBackInfo callback_info, String special_callback_json_str) {
        SdkManager.getInstance().AddCallBackInfo("Pay", callback_info);
        // With no signed-in user, the order goes out with an empty uid instead of failing.
        String uid = HYGame_SDK.mUser == null ? "" : HYGame_SDK.mUser.getUserId();
        // The argument order differs from ParamPay's field order: uid comes between product_name
        // and product_body.
        HYGame_PayParams pay_params = new HYGame_PayParams(param.order_id, param.amount, param.product_name, uid,
                param.product_body, param.ext);
        m_sdk.play(m_activity, pay_params, new HYGame_PlayCallBack() {
            @Override
            public void onPaySuccess() {
                SdkManager.getInstance().CallBackToGame("Pay", true, null);
            }

            @Override
            public void onPayCancel() {
                SdkManager.getInstance().CallBackToGame("Pay", false, null);
            }

            @Override
            public void onPayFaile(int errorCode, String msg) {
                SdkManager.getInstance().CallBackToGame("Pay", false, null);
            }
        });
        return false;
    }

    /**
     * This SDK takes no statistics reports, so each is answered false at once.
     */
    @Override
    public boolean StaticsReport(String param_json, ParamStatics param, CallBackInfo callback_info, String special_callback_json_str) {
        callback_info.invoke_ret = false;
        return true;
    }

    @Override
    public boolean Logout(String param_json, CallBackInfo callback_info, String special_callback_json_str) {
        SdkManager.getInstance().AddCallBackInfo("Logout", callback_info);
        // logout keeps the login callback of an earlier login; a page that never signed in has none
        HYGame_SDK.loginCallback = m_login_callback;
        m_sdk.logout(m_activity);
        return false;
    }

    /**
     * This SDK handles no extra methods.
     */
    @Override
    public boolean ExInvoke(String method_name, String param_json, CallBackInfo callback_info, String special_callback_json_str) {
        callback_info.invoke_ret = false;
        return true;
    }

    @Override
    public boolean IsSetGameExit() {
        // Always true, so LDActivity's back key never reaches the platform default and always
        // opens the SDK's exit screen.
        return true;
    }

    @Override
    public void onGameExit() {
        m_sdk.exit(m_activity, new HYGame_ExitCallback() {
            @Override
            public void onExit() {
                // The launcher finishes only inside the SDK's onExit; until that fires, the game
                // keeps running.
                m_activity.finish();
            }
        });
    }
}
