/*
 * Writes a Bitmap to a file path, and decodes image files with a sample size picked from the
 * file's size. saveBitmapToLocation refuses to write without external storage and permission,
 * creates missing parent folders and reports the compress result. decodeAndResizeFile returns null
 * whenever opening or decoding fails.
 */
package com.lantanor.ahd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 
 * ImageUtil
 * 
 */
public class ImageUtil {

	/**
	 * 保存bitmap。返回是否保存成功
	 * 
	 * @param context
	 * @param bitmap
	 * @param path
	 * @param format
	 * @param quality
	 * @return
	 */
	public static boolean saveBitmapToLocation(Context context, Bitmap bitmap,
			String path, Bitmap.CompressFormat format, int quality) {
		boolean result = false;
		if (bitmap == null) {
			return result;
		}
		// The storage and permission check applies whatever the path is, so a write can stop here
		// even for a valid target.
		if (!FileUtil.isSDCardExist() || !FileUtil.isHasSDCardPermission(context)) {
			return result;
		}
		// Quality must lie in 0..100. An empty path, or the text "null", is rejected through
		// EmptyUtil.
		if (bitmap == null || EmptyUtil.isEmpty(path) || format == null
				|| quality < 0 || quality > 100) {

			return result;
		}
		try {
			File file = new File(path);
			File parentFile = file.getParentFile();
			// 如果文件夹不存在，则新建
			if (!parentFile.exists()) {
				parentFile.mkdirs();
			}
			FileOutputStream fos = new FileOutputStream(file);
			// The result is compress's own success flag. If the flush or close that follows throws
			// an IOException, the result becomes false.
			result = bitmap.compress(format, quality, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			result = false;
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		}
		return result;

	}

	/**
	 * 按文件大小缩小采样后解码图片
	 * 
	 * @param f
	 * @return
	 */
	public static Bitmap decodeAndResizeFile(File f) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(f);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;

			// The size is in whole KiB by integer division, so a file under 1024 bytes gives 0 and
			// keeps the sample size of 1.
			long fileSize = f.length() / 1024;

			options.inSampleSize = 1;
			if (fileSize > 0 && fileSize <= 50) {
				options.inSampleSize = 1;
			} else if (fileSize > 50 && fileSize <= 100) {
				options.inSampleSize = 2;
			} else if (fileSize > 100 && fileSize <= 200) {
				options.inSampleSize = 2;
			} else if (fileSize > 200 && fileSize <= 300) {
				options.inSampleSize = 2;
			} else if (fileSize > 300 && fileSize <= 500) {
				options.inSampleSize = 4;
			} else if (fileSize > 500 && fileSize <= 1024) {
				options.inSampleSize = 5;
			} else if (fileSize > 1024 && fileSize <= 2048) {
				options.inSampleSize = 6;
			} else if (fileSize > 2048 && fileSize <= 3072) {
				options.inSampleSize = 8;
			} else if (fileSize > 3072 && fileSize <= 4096) {
				options.inSampleSize = 9;
			} else if (fileSize > 4096 && fileSize <= 5120) {
				options.inSampleSize = 10;
			} else if (fileSize > 5120 && fileSize <= 6144) {
				options.inSampleSize = 11;
			} else if (fileSize > 6144) {
				// Above 6144 KiB the factor grows with size: 20000 KiB gives 20000 / 1042 = 19,
				// plus 4, so 23.
				options.inSampleSize = (int) (fileSize / 1042 + 4);
			}

			options.inJustDecodeBounds = false;
			// Decodes from the stream opened above, where a larger inSampleSize decodes fewer
			// pixels per side. Any exception falls through to the final return of null.
			return BitmapFactory.decodeStream(fis, null, options);
		} catch (Exception e) {
		} finally {
			// The stream is closed on every path, including after a successful decode.
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
