/*
 * Shows one web page inside a WebView activity. onCreate inflates the layout, findById reads the
 * "url" extra and normalises it, setWebSetting configures the WebView, and showWebView loads the
 * page and attaches the clients. The normalised address lives in mUrl, which
 * shouldOverrideUrlLoading replaces with each followed http, https or ftp link. Pages can call
 * MsBoard and MsSend through a JavaScript object named TDYYWebView to open other activities. The
 * back key walks the WebView history before closing, and the toolbar's left control finishes the
 * activity once a loaded page has history.
 */
package com.evratra.shouchiled.bactivity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.evratra.shouchiled.R;

/**
 * 活动的Webview
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@SuppressLint("DefaultLocale")
public class WebViewBActivity extends BaseBActivity {

	/** webView */
	protected WebView mWebView;

	/** progressbar */
	private ProgressBar progressbar;

	/** 访问的网址 */
	private String mUrl;

	/**
	 * Reports whether the package manager knows a package name. Null or empty names give false
	 * without a lookup, and the GET_UNINSTALLED_PACKAGES flag also matches apps that were removed
	 * but kept their data.
	 */
	public static boolean checkPackage(Context context, String packageName) {
		if (packageName == null || "".equals(packageName)) {
			return false;
		}
		try {
			context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 找到一个view
	 */
	private void findById() {
		// 获取Url
		mUrl = getIntent().getStringExtra("url");
		if (mUrl == null) {
			mUrl = "";
		}
		String lowerUrl = mUrl.toLowerCase();
		if (!(lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://") || lowerUrl.startsWith("ftp://"))) {
			mUrl = "http://" + mUrl;
		}

		// view
		mWebView = findViewById(R.id.webView);
		progressbar = findViewById(R.id.progressBar1);

		// TitleBar的赋值
		toolbar_iv_left.setVisibility(View.VISIBLE);

	}

	/**
	 * 监听
	 */
	private void onClickListener() {
		// pageFinished makes this control visible once the WebView has history, and tapping it
		// finishes the activity rather than stepping back a page.
		toolbar_tv_left1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * WebView的基本设置
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void setWebSetting() {

		// webView的设置
		final WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 设置支持javascript脚本
		webSettings.setBuiltInZoomControls(true);// support zoom,
													// 设置出现缩放工具
		webSettings.setSupportZoom(true);// 支持缩放
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 现代自适应屏幕排版
		webSettings.setUseWideViewPort(true);// 设置这个属性 页面的就会自适应不会出现左右移动
		webSettings.setLoadWithOverviewMode(true);// 各种分辨率适应
		webSettings.setSaveFormData(true);// 保存表单数据
		webSettings.setGeolocationEnabled(true);// 启用地理定位
		webSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
		// Every load bypasses the WebView cache and fetches from the network.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// 获取系统的版本
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// setMixedContentMode exists only from API 21, hence the version guard; compatibility
			// mode lets HTTPS pages load some HTTP content.
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		// 自定义UserAgent
		String userAgent = webSettings.getUserAgentString() + "/xmcalc";
		// Servers see the default agent string with "/xmcalc" appended on every request from this
		// WebView.
		webSettings.setUserAgentString(userAgent);

		mWebView.requestFocus();
		// Overlay scrollbars are drawn inside the content area, so they take no layout width.
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

	}

	/**
	 * 显示一个WebView
	 */
	private void showWebView() {

		mWebView.loadUrl(mUrl);
		// Page scripts reach JsInterface as the global object TDYYWebView, for example
		// TDYYWebView.MsBoard(), and only methods marked @JavascriptInterface are callable.
		mWebView.addJavascriptInterface(new JsInterface(mContext), "TDYYWebView");

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// After the platform handling, pageFinished lets this class, or a subclass
				// overriding it, update the toolbar for the new history state.
				pageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// 如果tbopen://开头，开启淘宝客户端
				if (url.contains("tbopen://") && checkPackage(mContext, "com.taobao.taobao")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
					return true;
				}

				// 通过匹配查找判断
				String lowerUrl = url.toLowerCase();
				// Web links are loaded by hand so mUrl always tracks the last followed link, and
				// returning true stops the WebView from also loading them. Any other scheme, such
				// as mailto:, is swallowed with no action.
				if ((lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://") || lowerUrl.startsWith("ftp://"))) {
					mUrl = url;
					mWebView.loadUrl(mUrl);
					return true;// 返回true, 已由上面自己加载
				} else {
					return true; // 返回true, 其他协议不加载
				}

			}
		});

		// WebChromeClient的设置
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// 隐藏或显示进度条
				if (newProgress == 100) {
					// A progress of 100 means the load is done, so the bar is hidden.
					progressbar.setVisibility(View.GONE);
				}
				else {
					// Lower values reshow the bar if an earlier load hid it, so each new
					// navigation shows progress again from its current value.
					if (progressbar.getVisibility() == View.GONE) {
						progressbar.setVisibility(View.VISIBLE);
					}

					progressbar.setProgress(newProgress);

				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);

				// Each page title received replaces the toolbar title, so the header follows the
				// page being shown.
				toolbar_title.setText(title);

			}
		});

		// 下载交给系统处理
		mWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// The WebView does not fetch downloads itself. The URL is offered to whatever app
				// handles ACTION_VIEW for it, and the size, MIME type and other arguments go
				// unused.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

	}

	/**
	 * onCreate方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before findById, since findViewById finds views only in the
		// content view. findById must then run before setWebSetting and showWebView, which both
		// use mWebView.
		setContentView(R.layout.bactivity_webview);

		// 找到view
		findById();

		// 监听
		onClickListener();

		// webview的基本设置
		setWebSetting();

		// 显示WebView
		mWebView.setVisibility(View.VISIBLE);
		showWebView();

	}

	/**
	 * 添加一个JavaScript的接口
	 */
	private class JsInterface {

		/**
		 * This context is the source for the intents the page can launch; the activity passes its
		 * inherited mContext.
		 */
		private Context mContext;

		public JsInterface(Context context) {
			mContext = context;
		}

		/**
		 * 留言板
		 */
		@JavascriptInterface
		public void MsBoard() {

			// Opens the message board screen in response to a call from page JavaScript, not from
			// a tap in native UI.
			Intent intent = new Intent(mContext, MsgBoardBActivity.class);
			startActivity(intent);

		}

		/**
		 * 留言
		 */
		@JavascriptInterface
		public void MsSend() {

			// Opens AdviceBActivity the same way, with no arguments passed from the page.
			Intent intent = new Intent(mContext, AdviceBActivity.class);
			startActivity(intent);
		}

	}

	/**
	 * 设置回退 覆盖Activity类的onKeyDown(int keyCode, KeyEvent event)方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of BACK is consumed: it steps back in WebView history when possible
		// and otherwise closes the activity. Every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (mWebView.canGoBack()) {
				mWebView.goBack(); // goBack()表示返回WebView的上一页面
			}
			else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 网页加载完成
	 */
	protected void pageFinished(WebView view, String url) {
		// 如果是可以回退的
		if (mWebView.canGoBack()) {
			// This method only makes the control visible and never hides it again, so once a page
			// with history has finished, the close control stays shown.
			toolbar_tv_left1.setVisibility(View.VISIBLE);
		}

	}

}
