/*
 * Holds the signed-in user's id, token, session id and name, all fixed at construction; the user
 * page and the bridge tests read them through HYGame_SDK.mUser.
 */
package com.mironia.manager;

/**
 * 登录用户
 */
public class HYGame_User {
	private String userId;
	private String token;
	private String sessionId;
	private String userName;

	public HYGame_User(String userId, String token, String sessionId, String userName) {
		this.userId = userId;
		this.token = token;
		this.sessionId = sessionId;
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getUserName() {
		return userName;
	}
}
