/*
 * Holds the server host settings and the endpoint URLs built from them. All fields are mutable
 * statics shared across the program. The working hosts URL_HOST, U9API_URL_HOST and API_URL_HOST
 * must be assigned before initURL runs, because it joins host and path at that moment. Changing a
 * host later leaves the endpoints unchanged until initURL is called again.
 */
package com.hy.gametools.utils;

/**
 * URL的配置文件
 */
public class Constants {
	public static  String URL_HOST = "";

	public static  String U9API_URL_HOST = "";
	public static  String API_URL_HOST = "";

	public static String URL_HOST_SZ = "http://api2.vendor-a.example";
	public static String U9API_URL_HOST_SZ = "http://u9api.vendor-a.example";
	public static String API_URL_HOST_SZ = "http://u9.vendor-a.example";

	public static String URL_HOST_GF = "http://u9.vendor-b.example";
	public static String U9API_URL_HOST_GF = "http://u9api.vendor-b.example";
	public static String API_URL_HOST_GF = "http://api.vendor-b.example";
	
	/**
	 * 测试服务器
	 */
	public static String URL_HOST_TEST = "http://u9test.vendor-a.example";

	public static String URL_HOST_SZ_NEW = "http://t.u9api.vendor-a.example";
	public static String U9API_URL_HOST_SZ_NEW = "http://u9api.vendor-a.example";
	public static String API_URL_HOST_SZ_NEW = "http://u9.vendor-a.example";
	
	/**
	 * 游戏登录地地址
	 */
	public static  String URL_LOGIN = "";
	
	/**
	 * 游戏支付地地址
	 */
	public static  String URL_PAY = "";
	
	/**
	 * 游戏支付回调地地址
	 */
	public static  String URL_PAY_CALLBACK = "";
	
	/**
	 * 游戏登录验证地地址
	 */
	public static  String URL_CHECKLOGIN = "";

	public static  String URL_CHECK_USER = "";

	public static  String URL_ROLE_REPORT = "";

	public static  String U9_INIT = "";

	public static  String U9_QQVIP = "";
	
	/**
	 * 初始化资源需要用到的常量
	 */
	public static final String SPLASH_PIC_ASSETS = "splash_photo";// 资源 splash_photo
	
	public static  String HY_GAME_CONFIG = "hy_game.json";
	/**
	 * 是否调试模式
	 */
	public static String isDebug = "false";
	
	/**
	 * 联运工具版本号
	 */
	public static String HY_SDK_VERSION = "1.4.0";
	/**
	 * 初始化URL，mode == 5 时登录、验证和支付使用另一套接口路径
	 * @param mode
	 */
	public static void initURL(int mode){


		// The login, pay, pay-callback and login-check endpoints use URL_HOST, while the check,
		// role-report, init and QQ VIP endpoints use U9API_URL_HOST or API_URL_HOST.
		URL_LOGIN = URL_HOST +"/api/gameLoginRequest";
		URL_PAY = URL_HOST + "/api/gamePayRequest";
		URL_PAY_CALLBACK = URL_HOST + "/api/channelPayNotify";
		URL_CHECKLOGIN = URL_HOST + "/api/validateGameLogin";

		URL_CHECK_USER = U9API_URL_HOST+"/u9/checkPay";
		URL_ROLE_REPORT = U9API_URL_HOST+"/user/roleReport";
		U9_INIT = U9API_URL_HOST+"/u9/init";
		U9_QQVIP = API_URL_HOST+"/qqvip/getUrl";

		// Mode 5 overwrites only the four URL_HOST endpoints and leaves the rest on their default
		// paths. For example, initURL(5) gives URL_LOGIN = URL_HOST + "/login/loginRequest", while
		// U9_INIT stays U9API_URL_HOST + "/u9/init".
		if (mode == 5){
			URL_LOGIN = URL_HOST + "/login/loginRequest";
			URL_CHECKLOGIN = URL_HOST + "/validateLogin/index";
			URL_PAY = URL_HOST +"/payRequest/payRequest";
			URL_PAY_CALLBACK = URL_HOST + "/payNotify/channelPayNotify";
		}
	}
}
