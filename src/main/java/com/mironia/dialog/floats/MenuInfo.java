/*
 * Holds one menu row's title and page address; both are fixed at construction and only read
 * afterwards.
 */
package com.mironia.dialog.floats;

/**
 * 菜单的一行：标题和页面地址
 */
public class MenuInfo {
	private String title;
	private String url;

	public MenuInfo(String title, String url) {
		this.title = title;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
