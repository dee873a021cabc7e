/*
 * Keeps the latest page title in the public Title field, then sends message 0 to WebViewActivity's
 * static TitleHandler when that handler exists.
 */
package com.lanritia.sport.web;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 记下网页标题，并通知 WebViewActivity 显示（未传入标题时）
 */
public class MWebChromeClient extends WebChromeClient {
    public String Title = "";
    private Activity activity;

    public MWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        Title = title;
        // Sends nothing once the activity is finishing, so a closing screen gets no title update.
        if (WebViewActivity.TitleHandler != null && !activity.isFinishing()) {
            WebViewActivity.TitleHandler.sendEmptyMessage(0);
        }
    }
}
