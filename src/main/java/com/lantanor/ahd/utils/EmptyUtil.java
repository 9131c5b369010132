/*
 * Decides emptiness by type: null, blank strings and the text "null" are empty, as are arrays,
 * Lists and Maps of size zero. Any other type counts as empty.
 */
package com.lantanor.ahd.utils;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;

/**
 * 
 * 判断是否为空 包含Object  String Array List Map
 *
 */
public class EmptyUtil {

	public static boolean isEmpty(Object obj) {
		if (null == obj) {
			return true;
		}
		try {
			if (obj.getClass().isAssignableFrom(String.class)) {
				String s = String.valueOf(obj);
				// Example: "  " trims to length 0 and "null" matches the literal, so both return
				// true; " a " returns false.
				if (s.trim().length() == 0 || "null".equals(obj)) {
					return true;
				} else {
					return false;
				}
			}
			if (obj.getClass().isArray()) {
				if (Array.getLength(obj) == 0) {
					return true;
				} else {
					return false;
				}
			}
			if (obj instanceof List) {
				if (((List) obj).size() == 0) {
					return true;
				} else {
					return false;
				}
			}
			if (obj instanceof Map) {
				if (((Map) obj).size() == 0) {
					return true;
				} else {
					return false;
				}
			}
		} catch (Exception e) {
			return true;// 出现异常时按空处理
		}
		// 其他类型一律按空处理
		return true;
	}

}
