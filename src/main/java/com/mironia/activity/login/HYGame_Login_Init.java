/*
 * Prepares SDK startup in a fixed order: it loads a device identifier, starts ReYun tracking,
 * resolves the game id and channel code from configuration with fixed fallbacks, and can switch
 * endpoints for debug. It then copies these values into the shared HY_Constants statics and posts
 * an init request, whose outcome goes out through HYGame_SDK.initCallback. Init_Web is the entry
 * point, and its step order matters because later steps read statics that earlier steps write.
 */
package com.mironia.activity.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.hy.game.reyun.HY_ReYunTrack;
import com.hy.gametools.utils.HY_SimResolve;
import com.mironia.manager.HYGame_HttpCallback;
import com.mironia.manager.HYGame_SDK;
import com.mironia.manager.HYGame_User;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_ProgressUtil;
import com.mironia.utils.HY_ToastUtils;
import com.mironia.utils.HY_Utils;

/**
 * 初始化
 */
public class HYGame_Login_Init {
    /**
     * Filled in by Init_Web and then copied into HY_Constants, which is where the rest of the SDK
     * reads them.
     */
    private String gameId;
    private String channelId, planId, channelCode;
    private Context mContext;
    private ProgressDialog prd;
    /**
     * Identifier candidates read from a file and from stored data; getPhoneInfo prefers the file
     * value.
     */
    private String imeiFile, imeiStorage;

    public HYGame_Login_Init(Context mContext) {
        this.mContext = mContext;
    }

    public void Init_Web() {
        HY_Log.d("----------> hy初始化 <----------");
        // Runs before APPID is assigned further down, so the fallback imei file name in
        // getPhoneInfo uses whatever APPID HY_Constants already holds.
        getPhoneInfo();
        HY_ReYunTrack.init(mContext);
        // Reads the static CHANNEL_CODE before it is reassigned below; when it equals "100" no
        // dialog is shown and prd stays null, yet both callbacks still pass prd to dismiss.
        if (!"100".equals(HY_Constants.CHANNEL_CODE)) {
            // The cancel listener is empty, so cancelling the dialog triggers no action here and
            // the request is not stopped.
            prd = HY_ProgressUtil.showByString(mContext, "正在初始化...", new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
        }
        // An empty value and an exception both fall back to "1000", so gameId is never empty after
        // this block.
        try {
            String gameid = HY_Utils.getHYGameId(mContext);
            if (!TextUtils.isEmpty(gameid)) {
                gameId = gameid;
                HY_Log.d("游戏号获取成功---->gameId:" + gameId);
            } else {
                gameId = "1000";
                HY_Log.d("游戏号获取失败---->gameId:" + gameId);
            }
        } catch (Exception e) {
            gameId = "1000";
            HY_Log.e("游戏号获取异常---->gameId:" + gameId);
        }
        // Same fallback pattern: an empty or failing lookup yields channel code "100", the value
        // that skips the progress dialog on any later Init_Web call.
        try {
            String channel_code = HY_Utils.getHYChannelCode(mContext);
            if (!TextUtils.isEmpty(channel_code)) {
                channelCode = channel_code;
                HY_Log.d("渠道Code获取成功---->channelCode:" + channelCode);
            } else {
                channelCode = "100";
                HY_Log.d("渠道Code获取失败---->channelCode:" + channelCode);
            }
        } catch (Exception e) {
            channelCode = "100";
            HY_Log.e("渠道Code获取异常---->gameId:" + gameId);
        }
        // initDebug must run before URL_INIT is read below, because in debug mode it rewrites
        // URL_INIT and the other endpoints.
        initDebug(mContext);
        initChannel();

		HY_Constants.APPID = gameId;
		HY_Constants.CHANNEL_ID = channelId;
		HY_Log.d("sub_channel:" + HY_Constants.CHANNEL_ID);
		HY_Constants.CHANNEL_CODE = channelCode;
		HY_Constants.PLAN_ID = planId;
		String url = HY_Constants.URL_INIT;
		HYGame_InitHttp initHttp = new HYGame_InitHttp();
		// HYGame_SDK.initCallback must already be set. On success the dialog is dismissed before
		// the callback is notified; on failure the callback is notified first, then the dialog is
		// dismissed and a toast is shown.
		initHttp.startWork(mContext, url, new HYGame_HttpCallback() {
			@Override
			public void onSuccess(HYGame_User user, String ext) {
				HY_Log.d("初始化成功");
				HY_ProgressUtil.dismiss(prd);
                HYGame_SDK.initCallback.onSuccess("初始化成功");
			}

			@Override
			public void onFailed(String code, String msg) {
                HYGame_SDK.initCallback.onFaile(1, "初始化失败");
                HY_ProgressUtil.dismiss(prd);
				HY_ToastUtils.show(mContext, "初始化失败");
			}
		});
	}

	public void getPhoneInfo() {
		HY_SimResolve.getDeviceInfo(mContext);
		try {
			imeiFile = HY_Utils.getFile("imei.txt");
			if (TextUtils.isEmpty(imeiFile)) {
				imeiFile = HY_Utils.getFile("imei_" + HY_Constants.APPID + ".txt");
			}
		} catch (Exception e) {
			e.printStackTrace();
			imeiFile = "";
			HY_Log.e("hy_imei文件读取失败:" + e.toString());
		}
		try {
			imeiStorage = HY_Utils.getData(mContext, "imei", "");
		} catch (Exception e) {
			e.printStackTrace();
			imeiStorage = "";
			HY_Log.e("hy_imei存储获取失败:" + e.toString());
		}
		// The file value wins over the stored value; when both are empty, HY_SimResolve.imei keeps
		// its previous value.
		if (!TextUtils.isEmpty(imeiFile)) {
			HY_SimResolve.imei = imeiFile;
			HY_Log.d("hy_imei文件读取不为空:" + imeiFile);
        } else if (!TextUtils.isEmpty(imeiStorage)) {
			HY_SimResolve.imei = imeiStorage;
            HY_Log.d("hy_imei存储读取不为空:" + imeiStorage);
		}
	}

	private void initChannel() {
		HY_Log.d("-----------------开始初始化渠道信息-------------------");
		channelId = HY_Utils.getChannelId(mContext);
		planId = HY_Utils.getPlanId(mContext);
	}

	private void initDebug(Context mContext) {
		// 调试模式
		String isDebug = HY_Utils.getHYConfigDecide(mContext, "isDebug");
		String isDebugLog = HY_Utils.getHYConfigDecide(mContext, "isDebugLog");
		// An empty isDebugLog leaves HY_Log.isDebug unchanged; any text other than "true"
		// (case-insensitive) turns logging off.
		if (!TextUtils.isEmpty(isDebugLog)) {
			HY_Log.isDebug = Boolean.parseBoolean(isDebugLog);
		}
		// Only a true isDebug rebuilds every endpoint from URL_HOST; otherwise the existing URL
		// values stay as they are.
		if (!TextUtils.isEmpty(isDebug) && Boolean.parseBoolean(isDebug)) {
            HY_Constants.URL_INIT = HY_Constants.URL_HOST + "/hy/init";
            HY_Constants.URL_LOGIN = HY_Constants.URL_HOST + "/user/login";
            HY_Constants.URL_PHONE_LOGIN = HY_Constants.URL_HOST
                    + "/user/mobileRegister";
            HY_Constants.URL_PHONE_GET = HY_Constants.URL_HOST
                    + "/public/getVerifyCode";
            HY_Constants.URL_REVISE_PSD = HY_Constants.URL_HOST
                    + "/user/updatePassword";
            HY_Constants.URL_REGISTER = HY_Constants.URL_HOST + "/user/register";
            HY_Constants.URL_ONEKEYREGISTER = HY_Constants.URL_HOST
                    + "/user/onekeyRegister";
            HY_Constants.URL_LOGIN_CHECKLOGIN = HY_Constants.URL_HOST
                    + "/user/checkToken";
            HY_Constants.URL_LOGOUT = HY_Constants.URL_HOST + "/user/logout";
            HY_Constants.URL_PAY = HY_Constants.URL_HOST + "/pay/getOrder";
            HY_Constants.URL_GET_PAYTYPE = HY_Constants.URL_HOST
                    + "/pay/getChannelList";
            HY_Constants.URL_CHECKPAY = HY_Constants.URL_HOST
                    + "/pay/getNotifyStatus";
		}
	}

}
