/*
 * Routes link clicks inside the WebView: a URL starting with http, https included, loads in this
 * same view, and any other scheme goes to the system through ACTION_VIEW.
 */
package com.lanritia.sport.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页内的 http 链接留在本 WebView 打开，其他协议（电话、邮件等）交给系统
 */
public class MWebViewClient extends WebViewClient {
    private WebView webView;
    private Activity activity;

    public MWebViewClient(WebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http")) {
            webView.loadUrl(url);
        } else {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // 没有能处理该协议的应用，忽略此链接
            }
        }
        // Returning true tells the WebView that this client handled the URL, so the WebView does
        // not load it on its own.
        return true;
    }
}
