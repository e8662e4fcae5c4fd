/*
 * Holds an image URL and a download URL as private fields with no accessors.
 */
package com.mironia.manager;

public class HYGame_Advertisement {
	/** 图片的URL */
	private String image_url;
	/** 下载的URL */
	private String down_url;
}
