/*
 * Replaces the process-wide uncaught exception handler. init stores a context, saves the previous
 * default handler and installs this singleton. On a crash, handleException shows a toast from a
 * new looper thread, writes the stack traces of the exception and its causes into one string and
 * passes it to CrashReporter. uncaughtException then waits three seconds and ends the process. The
 * saved handler is used only when handleException returns false.
 */
package com.evratra.shouchiled.bapplication;

import android.content.Context;
import android.os.Looper;

import com.evratra.shouchiled.recorder.CrashReporter;
import com.hjq.toast.ToastUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/** CrashHandler实例 */
	private static CrashHandler instance = new CrashHandler();

	/**
	 * Set by init and handed to CrashReporter, so init has to run before any crash is handled.
	 */
	private Context context;

	/** 系统默认的UncaughtException处理类 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * 自自定义异常处理
	 * 
	 * @param ex
	 * @return true:如果处理了该异常信息;否则返回false.
	 */
	private boolean handleException(final Throwable ex) {
		if (ex == null) {// 如果ex为空，直接返回false
			return false;
		}

		// 捕捉异常
		new Thread() {
			@Override
			public void run() {
				// The toast is not shown from the crashing thread. This new thread gets its own
				// Looper so the toast can appear, and loop() keeps the thread running until the
				// process exits.
				Looper.prepare();// 程序出现异常，弹出提示
				ToastUtils.show("很抱歉,程序出现异常,我们将尽快处理.");
				Looper.loop();
			}
		}.start();

		// 将异常转化为String
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);
		// Each cause is printed after the top exception, so a RuntimeException wrapping an
		// IOException yields both traces in turn.
		Throwable cause = ex.getCause();
		// 循环着把所有的异常信息写入writer中
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		pw.close();// 记得关闭
		String result = sw.toString();

		/** 把报错日志交给CrashReporter处理 */
		CrashReporter crashReporter = new CrashReporter(context, result);
		crashReporter.report();

		return true;
	}

	/** 初始化 */
	public void init(Context context) {
		this.context = context;

		/** 获取系统默认的UncaughtException处理器 */
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

		/** 设置该CrashHandler为程序的默认处理器 */
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当UncaughtException发生时会转入该函数来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns false only for a null throwable, so any real exception takes the
		// else branch, as does a missing default handler: sleep three seconds, then exit with
		// status 1.
		if (!handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);// 如果自定义的没有处理则让系统默认的异常处理器来处理
		}
		else {
			try {// 等待3秒再退出
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}
			// 退出程序
			System.exit(1);// 非0表示非正常退出
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

}
