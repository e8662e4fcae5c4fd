/*
 * Holds the SDK's settings: endpoint strings formed by appending paths to URL_HOST or
 * URL_HOST_U9API, and the identifiers that HYGame_HttpUtils.getHYHttpRequest reads on every call.
 * The endpoint strings are concatenated once, when the class is initialized, so assigning a new
 * URL_HOST afterwards changes none of them. Only code that reads URL_HOST directly sees a new
 * value, such as the cookie write in SharedPreferencesUtils. The identifiers and switches are
 * plain mutable statics, so whatever is assigned before the first request is what gets sent.
 */
package com.mironia.utils;

/**
 * 配置表SDK 游戏属性、渠道属性等
 */
public class HY_Constants {

	/**
	 * 配置文件
	 */
	public final static String SYS_FILE_NAME="sysfile";
	/**
	 * 用户登陆信息
	 */
	public final static String L_KEY="LKEY";

	/**
	 * 闪屏图片
	 */
	public final static String SPLASH_PIC_ASSETS="splash_photo";
	/**
	 * 服务器地址
	 */
	public static String URL_HOST = "https://api.gamesdk.example";

	/**
	 * Base for the three endpoints at the end of the URL list; as with URL_HOST, later changes do
	 * not reach strings already built from it.
	 */
	public static String URL_HOST_U9API = "https://payapi.gamesdk.example";
	/**
	 * 初始化接口
	 */
	public static String URL_INIT = URL_HOST+"/hy/init";
	/**
	 * 账号密码登录接口
	 */
	public static String URL_LOGIN = URL_HOST+"/user/login";
	/**
	 * 手机登录接口
	 */
	public static String URL_PHONE_LOGIN=URL_HOST+"/user/mobileRegister";
	/**
	 * 获取验证码接口
	 */
	public static String URL_PHONE_GET=URL_HOST+"/public/getVerifyCode";
	/**
	 * 绑定手机号接口
	 */
	public static String URL_BIND_PHONE=URL_HOST+"/user/bindMobile";
	/**
	 * 修改密码接口
	 */
	public static String URL_REVISE_PSD=URL_HOST+"/user/updatePassword";
	/**
	 * 注册接口
	 */
	public static String URL_REGISTER=URL_HOST+"/user/register";
	/**
	 * 一键注册接口
	 */
	public static String URL_ONEKEYREGISTER=URL_HOST+"/user/onekeyRegister";
	/**
	 * 校验L_KEY
	 */
	public static String URL_LOGIN_CHECKLOGIN=URL_HOST+"/user/checkToken";
	/**
	 *退出登录接口
	 */
	public static String URL_LOGOUT = URL_HOST+"/user/logout";
	/**
	 *支付获取订单信息接口
	 */
	public static String URL_PAY = URL_HOST+"/pay/getOrder";
	/**
	 *支付获取支付类型
	 */
	public static String URL_GET_PAYTYPE = URL_HOST+"/pay/getChannelList";
	/**
	 *支付类型获取接口
	 */
	public static String URL_GET_PAYPYTE = "https://api.gamesdk.example/u9/checkPay";
	/**
	 * 返回支付结果正确接口
	 */
	public static String URL_CHECKPAY = URL_HOST+"/pay/getNotifyStatus";
	/**
	 * 返回用户相关信息接口
	 */
	public static String URL_GETUSER = URL_HOST+"/user/getUserInfo";
	/**
	 * 获取服务信息接口
	 */
	public static String URL_GETSERVER = URL_HOST+"/hy/getServiceInfo";

	/**
	 * A full literal rather than a string built from URL_HOST, so it does not follow that field;
	 * URL_GET_PAYPYTE is the same.
	 */
	public static String URL_CHECK_TOKEN = "https://api.gamesdk.example/user/checkToken";
	/**
	 *重置密码接口
	 */
	public static String URL_RESETPASS_PHONE = URL_HOST + "/user/resetPassword";
	/***
	 * 获取产品信息
	 */
	public final static String URL_PRODUCT_INFO=HY_Constants.URL_HOST+"/u9/about";
	/**
	 * 登陆超级账号接口
	 */
	public static final String URL_SUPER_ADMIN=HY_Constants.URL_HOST+"/admin/login";

	/**
	 * 分享请求接口
	 */
	public static String URL_QGSK_SHARE_REQ = URL_HOST_U9API+"/qgsk/reqShare";
	/**
	 * 分享通知接口
	 */
	public static String URL_QGSK_SHARE_NOTIFY = URL_HOST_U9API+"/qgsk/shareNotify";
	/**
	 * QQ会员请求接口
	 */
	public static String URL_QGSK_VIP_REQ = URL_HOST_U9API+"/qgsk/reqQQvip";
	/**
	 *游戏配置文件
	 */
	public static String HY_GAME_CONFIG = "hy_game.json";
	/**
	 *游戏编号
	 */
	public static String APPID="0";
	/**
	 * 子渠道标识
	 */
	public static String CHANNEL_ID="0";
	/**
	 * 渠道标识
	 */
	public static String CHANNEL_CODE="0";
	/**
	 * 渠道类型
	 */
	public static String CHANNEL_TYPE="";


	/**
	 * 广告 标识
	 */
	public static String PLAN_ID="0";

	/**
	 * 是否开启只允许手机注册
	 */
	public static String OPEN_ONLY_MOBILE_REG="0";
	/**
	 * 是否开启实名认证
	 */
	public static String OPEN_REAL_NAME_AUTH="0";
	/**
	 * 实名制所需json数据
	 */
	public static String realNameJson = "";
	/**
	 * 版本号
	 */
	public static String HY_SDK_VERSION="1.5.1";

	/**
	 * 版本号数值
	 */
	public static String HY_SDK_VERSION_CODE="2";

}
