/*
 * Small UI helpers: a short toast message and opening the phone dialer.
 */
package com.dalvavik.common.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class UIHelper {

	public static void shoToastMessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** Opens the dialer with the number filled in. */
	public static void callPhone(Activity activity, String phone) {
		// ACTION_DIAL only fills in the dialer and does not place the call, so no call permission
		// is needed.
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}
}
