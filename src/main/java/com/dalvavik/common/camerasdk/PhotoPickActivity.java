/*
 * Launches a system content picker the first time the activity is created and turns the picker's
 * reply into file paths. onActivityResult collects the chosen URIs from the ClipData or from the
 * single data URI, and copyToCache streams each one into a new cache file. crop may then re-encode
 * that copy, and the paths go back into the parameter object that is returned to the caller. The
 * parameter is read from the launching intent on every creation. The picker is started only when
 * there is no saved state, so a recreated activity waits for the pending reply instead of opening
 * a second picker.
 */
package com.dalvavik.common.camerasdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.dalvavik.common.camerasdk.model.CameraSdkParameterInfo;
import com.dalvavik.common.tool.UIHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images through the platform's gallery picker and returns the CameraSdkParameterInfo it
 * was given under "extra_camerasdk_parameter", its image_list holding the paths of copies in the
 * cache dir. Single mode replaces the list with the one picked image, cropped centre-wise to
 * croper_image_width:croper_image_height when croper_image is set; multi mode appends the picks
 * to the paths already in the list, up to max_image. A cancelled pick returns no data.
 */
public class PhotoPickActivity extends Activity {
	/**
	 * Key under which the caller passes the parameter in and under which the updated parameter is
	 * handed back.
	 */
	public static final String EXTRA_PARAMETER = "extra_camerasdk_parameter";
	private static final int REQUEST_PICK = 1;

	/**
	 * Read in onCreate and changed in onActivityResult, where its image_list is replaced before it
	 * is returned.
	 */
	private CameraSdkParameterInfo mParameter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the saved-state check so it is also set after recreation, when the result
		// may still arrive; the launching intent must carry extras holding this key.
		mParameter = (CameraSdkParameterInfo) getIntent().getExtras().getSerializable(EXTRA_PARAMETER);
		if (savedInstanceState != null) return;
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.setType("image/*");
		pick.addCategory(Intent.CATEGORY_OPENABLE);
		// Multi mode lets the picker return several items, which then arrive as ClipData rather
		// than a single data URI.
		if (!mParameter.isSingle_mode()) pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		try {
			startActivityForResult(pick, REQUEST_PICK);
		} catch (ActivityNotFoundException e) {
			// When no app can handle the intent, a toast is shown and the activity finishes
			// without calling setResult, so the caller sees RESULT_CANCELED.
			UIHelper.shoToastMessage(this, "没有可用的相册");
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick and a reply without data both end as RESULT_CANCELED with no result
		// intent.
		if (resultCode != RESULT_OK || data == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		List<Uri> uris = new ArrayList<Uri>();
		// ClipData is used when present; otherwise the single data URI is used. If neither is set,
		// uris stays empty and the list built below is still returned with RESULT_OK.
		ClipData clip = data.getClipData();
		if (clip != null) {
			for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
		} else if (data.getData() != null) {
			uris.add(data.getData());
		}
		ArrayList<String> list = new ArrayList<String>();
		// Multi mode keeps the paths chosen earlier and appends the new picks; single mode starts
		// empty, so the one pick replaces the old list.
		if (!mParameter.isSingle_mode() && mParameter.getImage_list() != null) list.addAll(mParameter.getImage_list());
		// The cap counts existing paths too: with max_image 9 and 7 paths already in the list, at
		// most 2 picked URIs are copied and the rest are ignored.
		int max = mParameter.isSingle_mode() ? 1 : mParameter.getMax_image();
		try {
			for (int i = 0; i < uris.size() && list.size() < max; i++) {
				// The loop index goes into the file name so copies made within the same
				// millisecond get different names.
				File file = copyToCache(uris.get(i), i);
				// Cropping applies in single mode alone; in multi mode croper_image has no effect
				// here.
				if (mParameter.isSingle_mode() && mParameter.isCroper_image()) file = crop(file);
				list.add(file.getAbsolutePath());
			}
		} catch (IOException e) {
			// A copy or decode failure drops the whole batch: the paths gathered so far are not
			// returned, and the result is RESULT_CANCELED.
			UIHelper.shoToastMessage(this, "读取图片失败");
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		// The returned parameter keeps the other fields it arrived with, so the caller gets its
		// own options back along with the new list.
		mParameter.setImage_list(list);
		Intent result = new Intent();
		Bundle b = new Bundle();
		b.putSerializable(EXTRA_PARAMETER, mParameter);
		result.putExtras(b);
		setResult(RESULT_OK, result);
		finish();
	}

	private File copyToCache(Uri uri, int index) throws IOException {
		// The name combines the current time and the index; the .jpg suffix is used whatever the
		// source format is.
		File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + index + ".jpg");
		InputStream in = getContentResolver().openInputStream(uri);
		// openInputStream can return null; turning that into an IOException sends it down the
		// caller's failure path.
		if (in == null) throw new IOException("no content: " + uri);
		// The nested finally blocks close the output and then the input even if a read or write
		// throws.
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
		return file;
	}

	/** Cuts the largest centred width:height part out of the image and scales it to width x height. */
	private File crop(File source) throws IOException {
		// Both values are divisors below, so they must be non-zero when cropping is on.
		int width = mParameter.getCroper_image_width(), height = mParameter.getCroper_image_height();
		Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath());
		// decodeFile gives null for data it cannot decode; reporting that as IOException cancels
		// the pick.
		if (bitmap == null) throw new IOException("not an image: " + source);
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		// Start from the full width and the height that keeps the target ratio; the long cast
		// keeps the product from overflowing int. Example: a 1200x800 image with a 600x600 target
		// gives ch 1200, which exceeds 800, so the branch switches to ch 800 and cw 800.
		int cw = w, ch = (int) ((long) w * height / width);
		if (ch > h) {
			ch = h;
			cw = (int) ((long) h * width / height);
		}
		// The box is centred: for the 1200x800 example the x offset is (1200-800)/2 = 200 and the
		// y offset is 0.
		Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
		// Scaling to the exact target may shrink or enlarge the crop; the 800x800 crop is shrunk
		// to 600x600.
		Bitmap scaled = Bitmap.createScaledBitmap(cropped, width, height, true);
		// The cropped file is written next to the copy with a crop_ prefix, and its path is what
		// ends up in the list.
		File file = new File(getCacheDir(), "crop_" + source.getName());
		OutputStream out = new FileOutputStream(file);
		scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}
}
