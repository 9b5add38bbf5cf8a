/*
 * Sets up process-wide state at startup: onCreate stores the main thread id, a main-thread Handler
 * and the instance in static fields, then installs the crash handler, the Volley helper and the
 * logger, in that order.
 */
package com.lornevio.shipper_app.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Process;

import com.hxl.universallibrary.utils.TLog;
import com.hxl.universallibrary.utils.VolleyHelper;

/**
 * @Description 自定义基类Application
 */
public class BaseApplication extends Application {

	/**
	 * 上下文环境
	 */
	private static BaseApplication instance;
	
	/**
	 * 主线程id
	 */
	private static int mainThreadId = -1;

	/**
	 * 在主线程中创建的Handle
	 */
	private static Handler mainHandler;
	
	@Override
	public void onCreate() {
		super.onCreate();
		mainThreadId = Process.myTid();
		// onCreate runs on the main thread, so this Handler posts to the main Looper.
		mainHandler = new Handler();
		instance = this;
		//捕获全局异常
		CrashHandler.getInstance().init();
		//初始化VolleyHelper
		VolleyHelper.getInstance().init(this);
		//初始化TLog
		TLog.init();
	}
	
	/**
	 * Returns null until onCreate has run.
	 */
	public static BaseApplication getInstance(){
		return instance;
	}

}
