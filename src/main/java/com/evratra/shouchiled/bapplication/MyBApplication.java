/*
 * Sets up process-wide services at app start and tracks open activities. onCreate first publishes
 * the instance through getInstance, then installs CrashHandler with the application context. It
 * then initialises ToastUtils and the analytics SDK and configures the shared HTTP layer with a
 * fixed User-Agent header. Activities register through addActivity and removeActivity, and
 * onTerminate finishes every one still listed.
 */
package com.evratra.shouchiled.bapplication;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * application
 */
public class MyBApplication extends Application {

	/**
	 * Set in onCreate and null before then, so callers such as AppConfig must not run earlier.
	 */
	private static MyBApplication instance;// 实例

	/**
	 * Holds strong references, so each activity passed to addActivity needs a matching
	 * removeActivity call.
	 */
	private List<Activity> activities = new ArrayList<Activity>();// 活动的队列

	/**
	 * 获取实例
	 */
	public static MyBApplication getInstance() {
		return instance;
	}

	/**
	 * 添加一个Activity
	 */
	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	/**
	 * 删除一个Activity
	 */
	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before anything else so code run during the steps below can already use
		// getInstance.
		instance = this;

		// 捕捉异常
		CrashHandler handler = CrashHandler.getInstance();
		// The application context is passed so CrashHandler keeps no reference to an activity.
		handler.init(getApplicationContext());

		// Toast初始化
		ToastUtils.init(this);

		// 统计
		UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
		// AUTO mode lets the analytics SDK record page views without manual page calls.
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

		// OKhttp网络配置
		final OkHttpClient.Builder builder = new OkHttpClient.Builder();

		// 统一的请求头
		b.d.a.j.a_2 headers = new b.d.a.j.a_2();
		headers.put("User-Agent","android_cxr");

		b.d.a.a_2 httpClient = b.d.a.a_2.i();

		httpClient.l(this);

		// The OkHttpClient is built from an unmodified builder, so it uses OkHttp's default
		// timeouts and settings.
		httpClient.n(builder.build());

		httpClient.o(3);

		httpClient.a(headers);
		
	}

	/**
	 * 全部结束
	 */
	@Override
	public void onTerminate() {
		super.onTerminate();
		// Finishes every activity still registered, in the order they were added.
		for (Activity activity : activities) {
			activity.finish();
		}

	}

}
