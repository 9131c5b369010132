package com.lantanor.ahd.manager;

/**
 * Keeps the bus line catalogue (the text of busLineAll.json) once loaded; null until then.
 */
public class BusManager {
	/**
	 * Static and kept for the life of the process; there is no synchronization around it.
	 */
	private static String data;

	public static String getData() {
		return data;
	}

	public static void setData(String data) {
		BusManager.data = data;
	}
}
