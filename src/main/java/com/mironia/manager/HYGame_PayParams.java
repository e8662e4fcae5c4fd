/*
 * Carries one payment request's values into the pay flow. All six values are set in the
 * constructor and only read afterwards, so a changed order needs a new instance. Nothing here
 * checks the amount's range or whether any string is null.
 */
package com.mironia.manager;

/**
 * 支付参数
 */
public class HYGame_PayParams {
	/** 游戏订单号 */
	private String gameOrderId;
	/** 金额 */
	private int amount;
	private String productName;
	private String u9Uid;
	private String body;
	/** 透传给游戏服务器的扩展信息 */
	private String appExtInfo;

	public HYGame_PayParams(String gameOrderId, int amount, String productName, String u9Uid,
			String body, String appExtInfo) {
		this.gameOrderId = gameOrderId;
		this.amount = amount;
		this.productName = productName;
		this.u9Uid = u9Uid;
		this.body = body;
		this.appExtInfo = appExtInfo;
	}

	public String getGameOrderId() {
		return gameOrderId;
	}

	public int getAmount() {
		return amount;
	}

	public String getProductName() {
		return productName;
	}

	public String getU9Uid() {
		return u9Uid;
	}

	public String getBody() {
		return body;
	}

	public String getAppExtInfo() {
		return appExtInfo;
	}
}
