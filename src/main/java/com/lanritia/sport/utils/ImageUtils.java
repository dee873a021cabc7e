/*
 * Renders drawables into bitmaps.
 */
package com.lanritia.sport.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * 图片工具
 */
public class ImageUtils {
    /**
     * 把 Drawable 画成宽为 width、按原比例缩放的 Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width) {
        // Height keeps the aspect ratio using integer math: for a 200x100 drawable at width 100,
        // 100 * 100 / 200 = 50.
        int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
