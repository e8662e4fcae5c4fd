/*
 * Implements HYGame_Manager by storing the caller's activity, callbacks and parameters in static
 * fields, then handing off to other screens. init runs the web initialization, login, logout and
 * exit open the login activity with a "type" extra that picks the screen, and play and playWeb
 * open the game center. Results reach the game later through the stored static callbacks. Each
 * call therefore overwrites the previous activity and the callback of its kind.
 */
package com.mironia.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.mironia.utils.HY_Log;
import com.hy.gametools.utils.HY_SimResolve;
import com.mironia.activity.login.HYGame_GameCenter;
import com.mironia.activity.login.HYGame_Login_Activity;
import com.mironia.activity.login.HYGame_Login_Init;
import com.mironia.utils.HY_Constants;

/**
 * SDK管理类 初始化 登陆 支付 注销
 */
public class HYGame_SDK implements HYGame_Manager
{
	/** 界面是否是横屏 true，代表横屏 false，代表竖屏 */
	public static boolean mIsLandscape = true;
	/**
	 * Overwritten by every entry method, so it always holds the most recent caller.
	 */
	public static Activity mActivity;
	public static HYGame_Callback initCallback;// 初始化回调
	public static HYGame_LoginCallBack loginCallback;// 登陆回调
	public static HYGame_PlayCallBack payCallback;// 支付回调
	public static HYGame_ExitCallback exitCallback;//退出回调
	public static HYGame_User mUser;
	public static HYGame_PayParams mPayParams;
	public static HYGame_AccountInfo mAccountInfo;
	
	@Override
	public void init(Activity activity, Boolean isLandscape, HYGame_Callback callback)
	{
		HY_Log.d("初始化");
		mActivity = activity;
		initCallback = callback;
		mIsLandscape = isLandscape;
		
		HYGame_Login_Init mhy_login_init =new HYGame_Login_Init(mActivity);
		
		mhy_login_init.Init_Web();
	}
	
	@Override
	public void login(Activity activity, HYGame_LoginCallBack loginCallBack)
	{
		mActivity = activity;
		loginCallback = loginCallBack;
		// An APPID or CHANNEL_CODE of "0" is treated as not yet initialized. Login then reruns
		// Init_Web instead of opening the login screen, with loginCallback already stored.
		if("0".equals(HY_Constants.APPID)|| "0".equals(HY_Constants.CHANNEL_CODE)) {
			HY_Log.d("登录:初始化失败,重新进行初始化");
			
			HYGame_Login_Init mhy_login_init =new HYGame_Login_Init(mActivity);
			mhy_login_init.Init_Web();
			
		}else {
			Intent mIntent = new Intent(activity, HYGame_Login_Activity.class); 
			
			// A non-empty phone number from HY_SimResolve selects type 4; otherwise type 0 is
			// used.
			if(!TextUtils.isEmpty(HY_SimResolve.phoneNum)) {
				HY_Log.d("phoneNumber:"+HY_SimResolve.phoneNum);
				mIntent.putExtra("type", 4);
				
			}else {
				mIntent.putExtra("type", 0);
				
			}
			
			activity.startActivity(mIntent);
			
		}
		
		
	}
	
	@Override
	public void logout(Activity activity)
	{
		mActivity = activity;
		Intent mIntent = new Intent(activity, HYGame_Login_Activity.class);
		// Type 5 selects the logout screen. No logout callback is stored.
		mIntent.putExtra("type", 5);
		mActivity.startActivity(mIntent);
	}
	
	@Override
	public void play(Activity activity, HYGame_PayParams payParams, HYGame_PlayCallBack payCallback)
	{
		mActivity = activity;
		mPayParams = payParams;
		HYGame_SDK.payCallback = payCallback;
		// play and playWeb set the same fields and open the same activity.
		Intent mIntent = new Intent(activity, HYGame_GameCenter.class);
		mActivity.startActivity(mIntent);
	}
	
	@Override
	public void exit(Activity activity, HYGame_ExitCallback exitCallback)
	{
		mActivity = activity;
		HYGame_SDK.exitCallback = exitCallback;
		Intent mIntent = new Intent(activity, HYGame_Login_Activity.class);
		// Type 13 selects the exit screen.
		mIntent.putExtra("type", 13);
		mActivity.startActivity(mIntent);
	}

	@Override
	public void playWeb(Activity activity,HYGame_PayParams payParams, HYGame_PlayCallBack payCallback) {
		mActivity = activity;
		mPayParams = payParams;
		HYGame_SDK.payCallback = payCallback;
		Intent mIntent = new Intent(activity, HYGame_GameCenter.class);
		mActivity.startActivity(mIntent);

		
	}
}
