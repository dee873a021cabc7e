/*
 * Static helpers for checking the network, building the refresh label, MD5 hashing, dp-to-pixel
 * conversion and encoding or decoding bitmaps.
 */
package com.dalvavik.common.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UtilHelper {

	public static boolean IsHaveInternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network counts as offline, and so does a network that exists but is not
		// connected.
		return info != null && info.isConnected();
	}

	/** "Last updated" label for the pull-to-refresh header, with the current time. */
	public static String getUpdateLabel() {
		// Month-day and 24-hour time, built in the China locale with the current time.
		return "最后更新：" + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	/** Lower-case hex MD5 of the UTF-8 text. */
	public static String getMD5Str(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			// Masking with 0xff makes negative bytes print as two hex digits, so -1 becomes ff,
			// and the 16-byte digest gives 32 characters.
			for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			// Any exception is rethrown unchecked, so callers need no try block.
			throw new RuntimeException(e);
		}
	}

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** JPEG of the bitmap as Base64 text (no line breaks). */
	public static String getImageBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	public static Bitmap getDiskBitmap(String pathString) {
		// decodeFile returns null when the file is missing or cannot be decoded as an image.
		return BitmapFactory.decodeFile(pathString);
	}
}
