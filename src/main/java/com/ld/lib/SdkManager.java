/*
 * Bridges a page's JavaScript to one native SdkBase object and carries results back to the page.
 * InitWithSdkBase stores the activity and SdkBase and fills a read-only info map. exportToJS
 * registers this object under the name N_SDKManager and keeps the WebViewCtrl used for replies.
 * Script calls arrive through InvokeByJS or ExInvokeByJS, are moved onto the UI thread, and are
 * dispatched to SdkBase. A result goes back through window.N_onNativeCallback either at once, or
 * later after AddCallBackInfo has parked the CallBackInfo and CallBackToGame releases it.
 */
package com.ld.lib;

import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;

public class SdkManager {
    private static String TAG = "SdkManager";

    /**
     * Created lazily by getInstance on first use; InvokeByJS and ExInvokeByJS reach this same
     * object through it.
     */
    private static SdkManager instance = null;
    public static SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    private LDActivity m_activity = null;
    private SdkBase m_sdk_base = null;
    /**
     * Filled by InitWithSdkBase; GetInfo only reads it.
     */
    private HashMap<String, String> m_info_map = new HashMap<String, String>();
    /**
     * Set by exportToJS; until then no result can reach JavaScript, and DoCallBackToJS only logs.
     */
    private WebViewCtrl m_webview_ctrl = null;
    /**
     * Pending callbacks for each method name, each list kept in the order AddCallBackInfo appended
     * them.
     */
    private HashMap<String, ArrayList<SdkBase.CallBackInfo>> m_callback_info_map = new HashMap<String, ArrayList<SdkBase.CallBackInfo>>();

    /**
     * Must run before any Invoke or ExInvoke, or those calls reply false at once. The platform sub
     * ID is stored as its decimal text, so GetInfo("Platform_Sub_ID") returns a string such as
     * "3".
     */
    public void InitWithSdkBase(LDActivity activity, SdkBase base){
        m_activity = activity;
        m_sdk_base = base;

        m_info_map.put("SDKName", m_sdk_base.GetSDKName());
        m_info_map.put("SDKVersion", m_sdk_base.GetSDKVersion());
        m_info_map.put("AppID", m_sdk_base.GetAppID());
        m_info_map.put("AppKey", m_sdk_base.GetAppKey());
        m_info_map.put("Platform_Sub_ID", String.valueOf(m_sdk_base.GetPlatformSubID()));
    }

    /**
     * Each lifecycle forwarder below does nothing until InitWithSdkBase has set the SdkBase.
     */
    public void onResume(){
        if (m_sdk_base != null) {
            m_sdk_base.onResume();
        }
    }

    public void onPause(){
        if (m_sdk_base != null) {
            m_sdk_base.onPause();
        }
    }

    public void onStart(){
        if (m_sdk_base != null) {
            m_sdk_base.onStart();
        }
    }

    public void onStop(){
        if (m_sdk_base != null) {
            m_sdk_base.onStop();
        }
    }

    public void onRestart(){
        if (m_sdk_base != null) {
            m_sdk_base.onRestart();
        }
    }

    public void onDestroy(){
        if (m_sdk_base != null) {
            m_sdk_base.onDestroy();
        }
    }

    public void onNewIntent(Intent data){
        if (m_sdk_base != null) {
            m_sdk_base.onNewIntent(data);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (m_sdk_base != null) {
            m_sdk_base.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean IsSetGameExit(){
        return m_sdk_base.IsSetGameExit();
    }
    public void onGameExit(){
        m_sdk_base.onGameExit();
    }


    /**
     * Several callbacks may wait on one method name; a missing list is created on first use, so
     * the first add for "Pay" makes a one-element list.
     */
    public void AddCallBackInfo(String method_name, SdkBase.CallBackInfo callback_info){

        ArrayList<SdkBase.CallBackInfo> method_callback_item_list = m_callback_info_map.get(method_name);
        if (method_callback_item_list == null) {
            method_callback_item_list = new ArrayList<SdkBase.CallBackInfo>();
        }
        method_callback_item_list.add(callback_info);
        m_callback_info_map.put(method_name, method_callback_item_list);
    }


    /**
     * The whole list is removed before delivery, so each parked callback is answered exactly once,
     * and a second call with the same name finds nothing until new ones are added. Every waiting
     * callback receives the same ret and ret_base.
     */
    public void CallBackToGame(String method_name, boolean ret, SdkBase.RetBase ret_base){

        ArrayList<SdkBase.CallBackInfo> method_callback_item_list =
                m_callback_info_map.remove(method_name);

        if (method_callback_item_list != null) {
            for (SdkBase.CallBackInfo callback_info : method_callback_item_list){
                callback_info.invoke_ret = ret;
                callback_info.call_back_ret_json = ret_base;

                DoCallBackToJS(callback_info);
            }
        }
    }


    /**
     * Passes the new login on to the activity only after exportToJS has run; before that it logs
     * and drops the login.
     */
    public void OnLogout(String new_user_name, String time, String ticket, String ext_json) {
        if (m_webview_ctrl == null) {
            Log.e(TAG, "OnLogout: m_webview_ctrl not set");
        } else {
            m_activity.enterGame(new_user_name, time, ticket, ext_json);
        }
    }


    /**
     * A second call logs but still replaces the stored controller, so replies go to the newest
     * one.
     */
    public void exportToJS(WebViewCtrl ctrl, WebView view) {
        if (m_webview_ctrl != null) {
            Log.e(TAG, "exportToJS: m_webview_ctrl set repeat");
        }

        m_webview_ctrl = ctrl;

        view.addJavascriptInterface(this, "N_SDKManager");
    }

    /**
     * A null result object is sent as an empty string. The script receives op_id, method name,
     * success flag and JSON text in that order, and op_id lets it match the reply to its request.
     */
    private void DoCallBackToJS(SdkBase.CallBackInfo callback_info) {
        if (m_webview_ctrl == null) {
            Log.e(TAG, "DoCallBackToJS: m_webview_ctrl not set");
        } else {
            String ret_json_str = "";
            if (callback_info.call_back_ret_json != null) {
                ret_json_str = callback_info.call_back_ret_json.ToJsonStr();
            }

            m_webview_ctrl.runJSMethod("window.N_onNativeCallback",
                    callback_info.op_id,
                    callback_info.method_name,
                    callback_info.invoke_ret,
                    ret_json_str);
        }
    }

    /**
     * Runs on the WebView's script thread, hence synchronized. An unknown name returns "" instead
     * of null; for example, GetInfo("AppID") before InitWithSdkBase gives "".
     */
    @JavascriptInterface
    public synchronized String GetInfo(String info_name){
        if (!m_info_map.containsKey(info_name)){
            Log.e(TAG, "GetInfo: info_name ["+ info_name +"] no found!");
            return "";
        } else {
            return m_info_map.get(info_name);
        }
    }

    /**
     * Reached from InvokeByJS on the UI thread. Each branch sets is_callback_right_now: true means
     * the reply is ready now, while false means SdkBase keeps the CallBackInfo and answers later.
     */
    public void Invoke(int op_id, String method_name, String param_json, String special_callback_json_str) {
        boolean is_callback_right_now = false;

        SdkBase.CallBackInfo callback_info = new SdkBase.CallBackInfo(op_id, method_name);

        // Without an SdkBase, every call fails immediately with false and no result.
        if (m_sdk_base == null) {
            Log.e(TAG, "Invoke: m_sdk_base not set");
            callback_info.invoke_ret = false;
            callback_info.call_back_ret_json = null;
            is_callback_right_now = true;
        } else {
            boolean ret = false;
            switch (method_name) {
                case "Init": {
                    is_callback_right_now = m_sdk_base.Init(param_json, callback_info, special_callback_json_str);
                }
                break;
                case "ShowUserLoginPanel": {
                    is_callback_right_now = m_sdk_base.ShowUserLoginPanel(param_json, callback_info, special_callback_json_str);
                }
                break;
                // Pay and StaticsReport parse the JSON into a typed object first; a parse failure
                // replies false without reaching the SDK.
                case "Pay": {
                    SdkBase.ParamPay param = new SdkBase.ParamPay();
                    ret = param.fromJsonStr(param_json);
                    if (!ret) {
                        callback_info.invoke_ret = false;
                        is_callback_right_now = true;
                        Log.e(TAG, "Invoke: Pay param_json is wrong");
                    } else {
                        is_callback_right_now = m_sdk_base.Pay(param_json, param, callback_info, special_callback_json_str);
                    }
                }
                break;
                case "StaticsReport": {
                    SdkBase.ParamStatics param = new SdkBase.ParamStatics();
                    ret = param.fromJsonStr(param_json);
                    if (!ret) {
                        callback_info.invoke_ret = false;
                        is_callback_right_now = true;
                        Log.e(TAG, "Invoke: StaticsReport param_json is wrong");
                    } else {
                        is_callback_right_now = m_sdk_base.StaticsReport(param_json, param, callback_info ,special_callback_json_str);
                    }
                }
                break;
                case "Logout": {
                    is_callback_right_now = m_sdk_base.Logout(param_json, callback_info, special_callback_json_str);
                }
                break;
                // Any other name fails at once, including a different case such as "pay", because
                // string switches compare exactly.
                default: {
                    callback_info.invoke_ret = false;
                    is_callback_right_now = true;
                    Log.e(TAG, "Invoke: method_name[" + method_name + "] no found!");
                }
                break;
            }
        }

        if (is_callback_right_now) {
            DoCallBackToJS(callback_info);
        }
    }

    /**
     * Unlike Invoke, any method name is passed on to SdkBase.ExInvoke, which alone decides whether
     * the name is known and whether to reply now.
     */
    public void ExInvoke(int op_id, String method_name, String param_json, String special_callback_json_str){
        SdkBase.CallBackInfo callback_info = new SdkBase.CallBackInfo(op_id, method_name);

        if (m_sdk_base == null) {
            Log.e(TAG, "ExInvoke: m_sdk_base not set");
            callback_info.invoke_ret = false;
            callback_info.call_back_ret_json = null;
            DoCallBackToJS(callback_info);
        } else {
            boolean is_call_back_now = m_sdk_base.ExInvoke(method_name, param_json, callback_info, special_callback_json_str);
            if (is_call_back_now) {
                DoCallBackToJS(callback_info);
            }
        }
    }


    /**
     * Script-bridge methods run off the UI thread, so the call is posted to the UI thread and this
     * method returns before Invoke has run. Any reply comes later through
     * window.N_onNativeCallback.
     */
    @JavascriptInterface
    public void InvokeByJS(final int op_id, final String method_name, final String param_json, final String special_callback_json_str){
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().Invoke(op_id, method_name, param_json, special_callback_json_str);
            }
        });
    }

    /**
     * Same hand-off to the UI thread as InvokeByJS, for the open-ended ExInvoke path.
     */
    @JavascriptInterface
    public void ExInvokeByJS(final int op_id, final String method_name, final String param_json, final String special_callback_json_str){
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().ExInvoke(op_id, method_name, param_json, special_callback_json_str);
            }
        });
    }


}
