package com.dalvavik.common.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class PictureUtil {

	/** The image at filePath, scaled down to about 480x800 and compressed, as Base64 text, or null if it cannot be decoded. */
	public static String bitmapToString(String filePath) {
		Bitmap bm = getSmallBitmap(filePath, 480, 800);
		if (bm == null) return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 60, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	private static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) sample *= 2;
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}
}
