/*
 * Replaces the process-wide uncaught exception handler with a singleton that keeps the previous
 * handler and, on a crash, shows a blocking dialog whose button kills the process. init must be
 * called before it takes effect, as BaseApplication does at startup.
 */
package com.lornevio.shipper_app.manager;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.support.v7.app.AlertDialog;

import com.lornevio.shipper_app.ui.activity.base.BaseActivity;
import com.lornevio.shipper_app.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;

/**********************************************
 * @Description 捕获全局异常
 *********************************************/
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	private Thread.UncaughtExceptionHandler defaultHandler;
	
	private static CrashHandler instance;
	
	private CrashHandler(){
		
	}
	
	public void init(){
		// Saved before this instance takes over as the default handler.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	/**
	 * Lazily creates the single instance; synchronized so two threads cannot each create one.
	 */
	public synchronized static CrashHandler getInstance(){
		if(null == instance){
			instance = new CrashHandler();
		}
		return instance;
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ex.printStackTrace();
		if(!handleException(ex) && defaultHandler != null){
			try {
				//获取系统信息
				Field[] fields = Build.class.getDeclaredFields();
				StringBuffer sb = new StringBuffer();
				for (Field field : fields) {
					Object object = field.get(null);
					String value = object.toString();
					sb.append(field.getName())
						.append(":")
						.append(value)
						.append("\n");
				}
				File errorDir = new File(FileUtils.getErrorLogDir());
				if(!errorDir.exists()){
					errorDir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(FileUtils.getErrorLogDir() + "/error.log");
				StringWriter sw = new StringWriter();
				ex.printStackTrace(new PrintWriter(sw));
				fos.write(sb.append(sw.toString()).toString().getBytes());
				fos.flush();
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			defaultHandler.uncaughtException(thread, ex);
		}
	}
	
	/**
	 * Starts a new thread to show the dialog and returns true without waiting for it; a null
	 * throwable shows nothing.
	 */
	private boolean handleException(final Throwable ex){
		if(ex != null){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// A new thread has no Looper, and building a dialog needs one; Looper.loop
					// below keeps this thread handling the dialog's events.
					Looper.prepare();
					// Attached to the activity from BaseActivity.getStartedActivity and not
					// cancellable, so the button is the only way out.
					new AlertDialog.Builder(BaseActivity.getStartedActivity())
						.setTitle("温馨提示")
						.setCancelable(false)
						.setMessage("抱歉！程序出错了！程序猿正在加紧修复中！")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Ends the process at once; no further shutdown work runs.
								Process.killProcess(Process.myPid());
							}
						})
						.show();
					Looper.loop();
				}
				
			}).start();
		}
		return true;
	}

}
