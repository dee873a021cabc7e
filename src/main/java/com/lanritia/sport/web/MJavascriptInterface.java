/*
 * Exposes methods that page JavaScript can call on the hosting Activity; WebViewActivity registers
 * the object under the name "android". Calls arrive on a WebView background thread, not the UI
 * thread.
 */
package com.lanritia.sport.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.dalvavik.common.tool.UIHelper;

public class MJavascriptInterface {

	private Activity context;
	
	public MJavascriptInterface(Activity context) {
		this.context = context;
	}

	@JavascriptInterface
	public void jsShare(String pic,String title,String contents,
			String linkUrl) {
	}

	@JavascriptInterface
	public void alert(String str) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}


	@JavascriptInterface
	public void toOrder(String order_id){
	}

	@JavascriptInterface
	public void clickPhone(String order_id) {
		// Hyphens are stripped before the string is passed to UIHelper.callPhone. For example,
		// "400-123-4567" becomes "4001234567".
		UIHelper.callPhone(context, order_id.toString().replace("-",""));
	}

	@JavascriptInterface
	public void clickQQ(String order_id) {
		//跳转到会话
		String url ="mqqwpa://im/chat?chat_type=wpa&uin="+order_id;
		// The id is appended to the URI without escaping. startActivity throws
		// ActivityNotFoundException when no installed app handles the scheme.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@JavascriptInterface
	public void clickQQGroup(String order_id) {
		//加群
		String url11="mqqapi://card/show_pslcard?src_type=internal&version=1&uin="+ order_id + "&card_type=group&source=qrcode";
		// Builds a second custom-scheme URI with the id as the uin parameter and opens it the same
		// way as clickQQ.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url11)));
	}

	@JavascriptInterface
	public void toIndex() {
	}

}
