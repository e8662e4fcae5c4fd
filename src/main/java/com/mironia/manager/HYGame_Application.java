/*
 * Application subclass whose onCreate calls init, an empty hook that subclasses override for
 * setup.
 */
package com.mironia.manager;

import android.app.Application;

public class HYGame_Application extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		init(this);
	}
	
	/**
	 * 初始化配置，默认为空实现
	 * 
	 * @param application
	 */
	public void init(Application application){
	}
}
