/*
 * Checks that external storage is mounted and writable, creates directories and files on it,
 * deletes whole trees depth-first, and copies streams. createNewFile goes through createDirFile
 * for its parent, so both return null when storage is unmounted or the write permission is
 * missing.
 */
package com.lantanor.ahd.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 外部存储上的文件与目录
 */
public class FileUtil {

	public static boolean isSDCardExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isHasSDCardPermission(Context context) {
		return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 创建目录，失败返回null
	 */
	public static File createDirFile(Context context, String path) {
		// Both checks run first, so a missing mount or permission gives null instead of a failed
		// mkdirs.
		if (!isSDCardExist() || !isHasSDCardPermission(context)) {
			return null;
		}
		File dir = new File(path);
		// An existing directory is reused, and mkdirs also creates any missing parents.
		return dir.isDirectory() || dir.mkdirs() ? dir : null;
	}

	/**
	 * 创建文件（已有则沿用），失败返回null
	 */
	public static File createNewFile(Context context, String path) {
		File file = new File(path);
		if (createDirFile(context, file.getParent()) == null) {
			return null;
		}
		try {
			// An existing file is returned untouched and is not truncated.
			return file.exists() || file.createNewFile() ? file : null;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * 删除文件或整个目录
	 */
	public static void deleteFile(String path) {
		File file = new File(path);
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child.getPath());
			}
		}
		// Children are deleted first because File.delete fails on a non-empty directory; any
		// failed delete is ignored.
		file.delete();
	}

	/**
	 * 把输入流的内容全部写入输出流
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		// Neither stream is closed here; the caller owns and closes both.
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
	}
}
