package com.evratra.shouchiled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evratra.shouchiled.bactivity.AdviceBActivity;
import com.evratra.shouchiled.bactivity.MsgBoardBActivity;
import com.evratra.shouchiled.bactivity.WebViewBActivity;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewBActivityTest {

    private WebViewBActivity open() {
        Intent intent = new Intent().putExtra("url", "example.com/start");
        return Robolectric.buildActivity(WebViewBActivity.class, intent).setup().get();
    }

    private String started(WebViewBActivity activity, String jsMethod) throws Exception {
        Object js = shadowOf((WebView) activity.findViewById(R.id.webView)).getJavascriptInterface("TDYYWebView");
        Method method = js.getClass().getMethod(jsMethod);
        method.setAccessible(true);
        method.invoke(js);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void pageBrowsesAndGoesBack() throws Exception {
        WebViewBActivity activity = open();
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(webView);
        assertEquals("http://example.com/start", web.getLastLoadedUrl());

        web.getWebChromeClient().onReceivedTitle(webView, "Page title");
        assertEquals("Page title", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        web.getWebChromeClient().onProgressChanged(webView, 50);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar1).getVisibility());
        web.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar1).getVisibility());

        // Robolectric's WebView keeps no history of its own: the test records each page as it loads
        web.pushEntryToHistory("http://example.com/start");
        web.performSuccessfulPageLoadClientCallbacks();
        View close = activity.findViewById(R.id.toolbar_tv_left1);
        assertEquals(View.GONE, close.getVisibility());
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://pay"));
        assertEquals("http://example.com/start", web.getLastLoadedUrl());
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "http://example.com/next"));
        assertEquals("http://example.com/next", web.getLastLoadedUrl());
        web.pushEntryToHistory("http://example.com/next");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, close.getVisibility());

        activity.findViewById(R.id.toolbar_iv_left).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());

        WebViewBActivity second = open();
        shadowOf((WebView) second.findViewById(R.id.webView)).getDownloadListener()
                .onDownloadStart("http://example.com/app.apk", "", "", "application/octet-stream", 1);
        Intent download = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://example.com/app.apk", download.getDataString());
        assertEquals(MsgBoardBActivity.class.getName(), started(second, "MsBoard"));
        assertEquals(AdviceBActivity.class.getName(), started(second, "MsSend"));
        second.findViewById(R.id.toolbar_tv_left1).performClick();
        assertTrue(second.isFinishing());
    }
}
