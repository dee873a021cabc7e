/*
 * Full-screen popup that inflates popwindow_rule_description, shows the given URL in its WebView
 * and closes from a close icon. The constructor configures the WebView with JavaScript, zoom
 * without on-screen buttons, DOM storage and a wide viewport. It then sets a semi-transparent
 * backdrop, focus and an animation, and loads the URL last. Below API 19, image loading is held
 * back and switched on once a page finishes.
 */
package com.lanritia.sport.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lanritia.sport.R;

@SuppressWarnings("deprecation")
public class RuleDescriptionPopupWindow extends PopupWindow {
	private Activity context;
	private View MenuView;
	private ImageView ruleDescriptionCloseImg;
	private WebView ruleDescriptionWebview;

	@SuppressLint("NewApi") public RuleDescriptionPopupWindow(Activity context, String Url) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		MenuView= inflater.inflate(R.layout.popwindow_rule_description, null);

		ruleDescriptionCloseImg=(ImageView)MenuView.findViewById(R.id.ruleDescriptionCloseImg);
		
		ruleDescriptionWebview=(WebView)MenuView.findViewById(R.id.ruleDescriptionWebview);
		
		
		final WebSettings	wSet = ruleDescriptionWebview.getSettings();

		// 设置WebView属性，能够执行Javascript脚本
		wSet.setJavaScriptEnabled(true);
		//支持缩放
		wSet.setSupportZoom(true);
		//将图片调整到适合webview的大小
		wSet.setUseWideViewPort(true);
		//启用内置缩放
		wSet.setBuiltInZoomControls(true);
		//不显示缩放按钮
		wSet.setDisplayZoomControls(false);
		//不阻止加载网络图片
    	wSet.setBlockNetworkImage(false);
		wSet.setLoadsImagesAutomatically(true); //支持自动加载图片
    	wSet.setDomStorageEnabled(true);
		// This branch overrides the earlier true setting. Below API 19 images start off and are
		// enabled in onPageFinished, so text can render first.
		if (Build.VERSION.SDK_INT >= 19) {
			wSet.setLoadsImagesAutomatically(true);
		} else {
			wSet.setLoadsImagesAutomatically(false);
		}
    	//设置默认缓存
    	wSet.setCacheMode(WebSettings.LOAD_DEFAULT);

		//设置WebView是否显示滚动条。
		ruleDescriptionWebview.setHorizontalScrollBarEnabled(false);//水平不显示
		ruleDescriptionWebview.setHorizontalScrollbarOverlay(false);
		ruleDescriptionWebview.setVerticalScrollBarEnabled(false); //垂直不显示
		ruleDescriptionWebview.setVerticalScrollbarOverlay(false);

		// Narrow-column layout together with overview mode fits wide pages to the popup width.
		wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		//将图片调整到适合webview的大小
		wSet.setLoadWithOverviewMode(true);
		ruleDescriptionWebview.setPadding(0, 0, 0, 0);
		//5.0之后,Android 默认禁止混合模式的加载
		if (Build.VERSION.SDK_INT >= 21) {
			// From API 21, http resources inside an https page are loaded instead of blocked.
			wSet.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		// Titles are passed straight to the default handling; nothing is shown from them.
		ruleDescriptionWebview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});

		ruleDescriptionWebview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(
					WebView view, String url) {
				// Links open in this same WebView, and returning true keeps them in the popup
				// rather than another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
					// On API 19 and above this is already true, so the check does nothing there.
					if (!wSet.getLoadsImagesAutomatically()){
						wSet.setLoadsImagesAutomatically(true);
					}
			}
			@Override
			public void onReceivedSslError(
					WebView view, SslErrorHandler handler, SslError error) {
				// Any SSL certificate error cancels the load, so the page is not shown.
				handler.cancel();
			}
		});


		//设置弹出窗体的View
		this.setContentView(MenuView);
		//设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		//设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		//设置弹出窗体可点击
		this.setFocusable(true);
		//设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimHint);
		//实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		//设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// Tapping the close icon dismisses the popup; setting focusable true also lets back
		// presses dismiss it.
		ruleDescriptionCloseImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});


		// The URL is loaded only after every setting and client is in place, so the first page
		// already uses them.
		ruleDescriptionWebview.loadUrl(Url);
	}
}
