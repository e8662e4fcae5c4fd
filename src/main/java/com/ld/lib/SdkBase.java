/*
 * Sets the contract between SdkManager and a platform SDK, along with the small carriers passed
 * across it. CallBackInfo stands for one page request, RetBase holds a JSON result, and ParamPay
 * and ParamStatics are parsed from the page's JSON. An SDK either fills callback_info right away
 * or keeps it for a later answer. The lifecycle methods have logging defaults, so an SDK overrides
 * only the ones it needs.
 */
package com.ld.lib;

import android.content.Intent;
import android.util.Log;

import org.json.JSONObject;

/**
 * What SdkManager asks of a platform SDK. Each invoke returns true when callback_info is already
 * final and must be answered now; false leaves the answer to a later SdkManager.CallBackToGame.
 */
public abstract class SdkBase {
    private static String TAG = "SdkBase";

    /** One request from the page, answered to JS by op_id and method_name. */
    public static class CallBackInfo {
        public int op_id;
        public String method_name;
        /**
         * The success flag sent back with the answer; it stays false until an SDK sets it.
         */
        public boolean invoke_ret = false;
        /**
         * Stays null unless an SDK attaches a result.
         */
        public RetBase call_back_ret_json = null;

        public CallBackInfo(int op_id, String method_name) {
            this.op_id = op_id;
            this.method_name = method_name;
        }
    }

    /** A result handed to the page as JSON. */
    public static class RetBase {
        /**
         * Starts empty; an SDK puts its keys in before the answer is sent.
         */
        public JSONObject m_json = new JSONObject();

        public String ToJsonStr() {
            return m_json.toString();
        }
    }

    /** Pay params from the page: order_id and amount are required. */
    public static class ParamPay {
        public String order_id;
        public int amount;
        public String product_name;
        public String product_body;
        public String ext;

        /**
         * Returns false on malformed JSON, a missing order_id or amount, or an amount that is not
         * numeric. A fractional amount such as 12.9 is cut to 12, and the optional fields become
         * empty strings when absent. Fields read before a failure keep their values:
         * {"order_id":"7"} leaves order_id set and still returns false, so the object must be
         * discarded on false.
         */
        public boolean fromJsonStr(String json_str) {
            try {
                JSONObject json = new JSONObject(json_str);
                order_id = json.getString("order_id");
                amount = json.getInt("amount");
                product_name = json.optString("product_name");
                product_body = json.optString("product_body");
                ext = json.optString("ext");
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /** A statistics report from the page: its type is required, data is what it reports. */
    public static class ParamStatics {
        public String type;
        public JSONObject data;

        public boolean fromJsonStr(String json_str) {
            try {
                JSONObject json = new JSONObject(json_str);
                // A missing type fails the whole report, while data alone may be absent or not an
                // object, which leaves it null.
                type = json.getString("type");
                data = json.optJSONObject("data");
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    public abstract String GetSDKName();
    public abstract String GetSDKVersion();
    public abstract String GetAppID();
    public abstract String GetAppKey();
    public abstract int GetPlatformSubID();

    public abstract boolean Init(String param_json, CallBackInfo callback_info, String special_callback_json_str);
    public abstract boolean ShowUserLoginPanel(String param_json, CallBackInfo callback_info, String special_callback_json_str);
    public abstract boolean Pay(String param_json, ParamPay param, CallBackInfo callback_info, String special_callback_json_str);
    public abstract boolean StaticsReport(String param_json, ParamStatics param, CallBackInfo callback_info, String special_callback_json_str);
    public abstract boolean Logout(String param_json, CallBackInfo callback_info, String special_callback_json_str);
    public abstract boolean ExInvoke(String method_name, String param_json, CallBackInfo callback_info, String special_callback_json_str);

    /** Whether the SDK has its own exit screen; onGameExit then shows it. */
    public abstract boolean IsSetGameExit();
    public abstract void onGameExit();

    /** Lifecycle of the launcher, handed on by SdkManager; an SDK with no hooks only logs them. */
    public void onResume() {
        Log.d(TAG, "onResume");
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void onStart() {
        Log.d(TAG, "onStart");
    }

    public void onStop() {
        Log.d(TAG, "onStop");
    }

    public void onRestart() {
        Log.d(TAG, "onRestart");
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    public void onNewIntent(Intent data) {
        Log.d(TAG, "onNewIntent " + data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
