/*
 * Runs when the app process starts and stores the Application in its own field and in mainModule's
 * static field, which mainModule needs before it initializes the SDK or checks packages.
 */
package com.welsaro.baichuanplugin;

import android.app.Application;

import io.dcloud.feature.uniapp.UniAppHookProxy;

/***
 * 应用启动时保存 application 对象，供 mainModule 使用
 */
public class appProxy implements UniAppHookProxy {
	
	 private Application app;
	String TAG = "[BaichuanModule PROXY]";

	@Override
	public void onCreate(Application application) {
        this.app = application;
        mainModule.application = application;
	}

     /**
     * 提供获取运行时App的方法
     */
    public Application getAppContex() {
        return app;
    }

	@Override
	public void onSubProcessCreate(Application application) {
		
	}
		
	
}
