/*
 * Decodes an image file downsampled by a power of two, so that its longer side is at most 800 px.
 * A bounds-only first pass reads the size before the real decode.
 */
package com.lantanor.ahd.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按尺寸压缩图片：长边不超过MAX_SIDE像素
 */
public class ImageCompress {

	private static final int MAX_SIDE = 800;

	public static class CompressOptions {
		public String path;
	}

	/**
	 * 解码失败返回null
	 */
	public static Bitmap compress(CompressOptions options) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(options.path, opts);
		int side = Math.max(opts.outWidth, opts.outHeight);
		opts.inSampleSize = 1;
		// Example: for 3000x2000 the side is 3000; 3000/2 is 1500 and 3000/4 is 750, so
		// inSampleSize ends at 4.
		while (side / opts.inSampleSize > MAX_SIDE) {
			opts.inSampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(options.path, opts);
	}
}
