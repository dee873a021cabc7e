/*
 * Singleton that starts the camera, gallery or crop screen for result and turns each result into a
 * file path. takePhoto and cropPicture first create a timestamped JPEG under the "lanritia" folder
 * on external storage and remember it. The host activity must pass its onActivityResult arguments
 * to onActivityResult here, which calls the matching OnResultListener method. Crop input is
 * usually a path from a photo or album result.
 */
package com.lanritia.sport.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照、相册选图和裁剪，结果在 onActivityResult 中以文件路径交给 OnResultListener
 */
public class CropImageUtils {
    // 不用 3：CreatClubActivity 自己处理请求码 3
    private static final int REQUEST_TAKE_PHOTO = 101;
    private static final int REQUEST_OPEN_ALBUM = 102;
    private static final int REQUEST_CROP_PICTURE = 103;
    /**
     * A single instance, so photoFile and cropFile hold only the most recent request's output
     * file.
     */
    private static CropImageUtils instance;
    private File photoFile, cropFile;

    private CropImageUtils() {
        // 以 file:// 地址把文件交给相机和裁剪程序（API 24 起默认禁止）
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    /**
     * Synchronized lazy creation, so concurrent callers get one instance and the StrictMode policy
     * is set once.
     */
    public static synchronized CropImageUtils getInstance() {
        if (instance == null) {
            instance = new CropImageUtils();
        }
        return instance;
    }

    private File newFile(String prefix) {
        File dir = new File(Environment.getExternalStorageDirectory(), "lanritia");
        // The result of mkdirs is ignored; a folder that already exists is fine.
        dir.mkdirs();
        // The millisecond timestamp gives each call a new name, for example photo_ followed by the
        // current time and .jpg.
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    public void takePhoto(Activity activity) {
        photoFile = newFile("photo_");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to photoFile, so the result handler reads that file and
        // not the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    public void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_OPEN_ALBUM);
    }

    /** 裁剪成 300x300 的正方形 */
    public void cropPicture(Activity activity, String path) {
        cropFile = newFile("crop_");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        // The crop is written to cropFile instead of being returned as a bitmap in the result
        // intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, REQUEST_CROP_PICTURE);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, OnResultListener listener) {
        // A cancelled or failed screen leads to no callback at all.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                listener.takePhotoFinish(photoFile.getAbsolutePath());
                break;
            case REQUEST_OPEN_ALBUM:
                // The gallery returns a URI, which getPath turns into a file path, or null when it
                // cannot be resolved.
                listener.selectPictureFinish(getPath(activity, data.getData()));
                break;
            case REQUEST_CROP_PICTURE:
                listener.cropPictureFinish(cropFile.getAbsolutePath());
                break;
        }
    }

    private String getPath(Activity activity, Uri uri) {
        // A file URI already holds the path. Any other URI is looked up through the media DATA
        // column and gives null when the query returns no cursor or no row.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String path = null;
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) path = cursor.getString(0);
            cursor.close();
        }
        return path;
    }

    public interface OnResultListener {
        void takePhotoFinish(String path);

        void selectPictureFinish(String path);

        void cropPictureFinish(String path);
    }
}
