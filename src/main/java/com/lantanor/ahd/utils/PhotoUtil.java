/*
 * Turns gallery and camera activity results into a status plus a Bundle that holds the image path.
 * A gallery pick is copied into the external photo directory under a name derived from its content
 * URI. A camera shot is only checked for content at the path the caller gave the camera. The
 * checks run in a fixed order, so a cancel wins over missing data and storage is checked before
 * permission.
 */
package com.lantanor.ahd.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lantanor.ahd.constants.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 相册、相机返回结果的处理：成功时data中"_path"为本地图片路径
 */
public class PhotoUtil {

	public enum Result {
		ERROR, NO_DATA, CANCEL, NO_PERMISSION, SD_UNAVAILABLE, SUCCESS
	}

	public static class ActivityResult {
		private Result mResult;
		private Bundle mData = new Bundle();

		/**
		 * Only SUCCESS results carry a non-null path; every other result still stores the key,
		 * with a null value.
		 */
		ActivityResult(Result result, String path) {
			mResult = result;
			mData.putString("_path", path);
		}

		public Result getResult() {
			return mResult;
		}

		public Bundle getData() {
			return mData;
		}
	}

	/**
	 * 相册选图：把选中的图片复制到照片目录
	 */
	public static ActivityResult onAlbumResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// RESULT_CANCELED is tested first, so a cancel is never reported as ERROR.
		if (resultCode == Activity.RESULT_CANCELED) {
			return new ActivityResult(Result.CANCEL, null);
		}
		if (resultCode != Activity.RESULT_OK) {
			return new ActivityResult(Result.ERROR, null);
		}
		if (data == null || data.getData() == null) {
			return new ActivityResult(Result.NO_DATA, null);
		}
		if (!FileUtil.isSDCardExist()) {
			return new ActivityResult(Result.SD_UNAVAILABLE, null);
		}
		// Storage was checked just above, so a null here is reported as NO_PERMISSION even when
		// mkdirs itself failed.
		if (FileUtil.createDirFile(activity, Constants.EXTERNAL_PHOTO_PATH) == null) {
			return new ActivityResult(Result.NO_PERMISSION, null);
		}
		// Hashing the URI string gives a stable name, so picking the same image again overwrites
		// the same file.
		String path = Constants.EXTERNAL_PHOTO_PATH + MD5Util.getMD5(data.getData().toString()) + ".jpg";
		try {
			InputStream in = activity.getContentResolver().openInputStream(data.getData());
			OutputStream out = new FileOutputStream(path);
			FileUtil.copy(in, out);
			in.close();
			out.close();
		} catch (Exception e) {
			// Open or copy failures, for example a URI the resolver cannot open, are reported as
			// NO_DATA.
			return new ActivityResult(Result.NO_DATA, null);
		}
		return new ActivityResult(Result.SUCCESS, path);
	}

	/**
	 * 拍照：相机已写入path
	 */
	public static ActivityResult onCameraResult(Activity activity, int requestCode, int resultCode, Intent data, String path) {
		if (resultCode == Activity.RESULT_CANCELED) {
			return new ActivityResult(Result.CANCEL, null);
		}
		if (resultCode != Activity.RESULT_OK) {
			return new ActivityResult(Result.ERROR, null);
		}
		if (!FileUtil.isSDCardExist()) {
			return new ActivityResult(Result.SD_UNAVAILABLE, null);
		}
		// length() is 0 both for a missing file and for an empty one, so a camera that wrote
		// nothing gives NO_DATA.
		if (new File(path).length() == 0) {
			return new ActivityResult(Result.NO_DATA, null);
		}
		return new ActivityResult(Result.SUCCESS, path);
	}
}
