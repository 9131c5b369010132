/*
 * Wraps the Universal Image Loader singleton in this app's own singleton. On first use it
 * initialises the library with the default configuration. createDefaultOptions builds display
 * options that callers pass back into displayImage.
 */
package com.lantanor.ahd.image;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载：基于Universal Image Loader
 */
public class ImageLoader {
	private static ImageLoader mInstance;
	private com.nostra13.universalimageloader.core.ImageLoader mLoader;

	private ImageLoader(Context context) {
		mLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// Initialises the library only if nothing has set up the shared loader yet, so an existing
		// configuration is kept.
		if (!mLoader.isInited()) {
			mLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ImageLoader(context);
		}
		return mInstance;
	}

	/**
	 * 加载中、地址为空和加载失败时都显示指定图片
	 */
	public DisplayImageOptions createDefaultOptions(int drawableResId) {
		// The same drawable covers loading, an empty URL and failure. Decoded images are cached in
		// memory, and no disk cache is requested here.
		return new DisplayImageOptions.Builder().showImageOnLoading(drawableResId)
				.showImageForEmptyUri(drawableResId).showImageOnFail(drawableResId)
				.cacheInMemory(true).build();
	}

	public void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
		mLoader.displayImage(url, imageView, options);
	}
}
