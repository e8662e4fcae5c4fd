/*
 * Pairs an account name with its password value; both are set once in the constructor and exposed
 * only through getters.
 */
package com.mironia.manager;

/**
 * 账号和密码（MD5）
 */
public class HYGame_AccountInfo {
	private String account;
	private String password;

	public HYGame_AccountInfo(String account, String password) {
		this.account = account;
		this.password = password;
	}

	public String getAccount() {
		return account;
	}

	public String getPassword() {
		return password;
	}
}
