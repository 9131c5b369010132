/*
 * Sums the byte length of a file, or of every file under a directory, and scales it to B, KB, MB
 * or GB rounded to two decimals.
 */
package com.lantanor.ahd.utils;

import java.io.File;

/**
 * 文件或目录的大小
 */
public class FileSizeUtil {

	/**
	 * @param sizeType 1 B, 2 KB, 3 MB, 4 GB
	 * @return 保留两位小数
	 */
	public static double getFileOrFilesSize(String path, int sizeType) {
		double size = sizeOf(new File(path)) / Math.pow(1024, sizeType - 1);
		return Math.round(size * 100) / 100.0;
	}

	private static long sizeOf(File file) {
		File[] children = file.listFiles();
		// listFiles gives null for a plain file or a missing path, and then that file's own length
		// counts, which is 0 when it is missing.
		if (children == null) {
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += sizeOf(child);
		}
		return size;
	}
}
