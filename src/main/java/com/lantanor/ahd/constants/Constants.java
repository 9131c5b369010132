/*
 * Both paths are built once, when the class loads, from the absolute path of the external storage
 * root.
 */
package com.lantanor.ahd.constants;

import android.os.Environment;

/**
 * 本地目录：应用缓存目录与其下的照片目录（以"/"结尾）
 */
public class Constants {

	public static final String EXTERNAL_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ahd/";

	public static final String EXTERNAL_PHOTO_PATH = EXTERNAL_PATH + "photo/";
}
