/*
 * Fills a subclass's fields from a JSONObject by reflection. parse walks from the runtime class up
 * to, but not including, Json. For each non-static, non-transient field without @Ignore, it looks
 * up the @Name or field name as key and converts the raw value with value(). value() recurses into
 * nested Json objects and lists. Keys that are missing or null, and values that fail to convert,
 * leave the field's initial value in place.
 */
package com.lantanor.ahd.json;

import com.lantanor.ahd.annotation.Ignore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Json对象：按字段名（或@Name）从JSONObject填充字段，@Ignore的字段跳过
 */
public abstract class Json {

	public abstract Object getEntity();

	public void parse(JSONObject json) {
		if (json == null) {
			return;
		}
		// Walking up the class chain lets subclasses such as Comment receive the fields declared
		// in IslandComment.
		for (Class<?> c = getClass(); c != Json.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isAnnotationPresent(Ignore.class)) {
					continue;
				}
				Name name = field.getAnnotation(Name.class);
				// An @Name with an empty name falls back to the field's own name.
				String key = name != null && name.name().length() > 0 ? name.name() : field.getName();
				// Skipping absent and JSON-null keys is what preserves defaults such as "" or an
				// empty list.
				if (!json.has(key) || json.isNull(key)) {
					continue;
				}
				try {
					field.setAccessible(true);
					// Any conversion or assignment failure is swallowed per field, so one bad
					// value does not stop the rest from being filled.
					field.set(this, value(field.getType(), field.getGenericType(), json.opt(key)));
				} catch (Exception e) {
					// a value of another type leaves the field as it was
				}
			}
		}
	}

	private static Object value(Class<?> type, Type generic, Object raw) throws Exception {
		if (type == String.class) {
			// Any raw value is accepted as text; a JSON number 12 becomes "12".
			return String.valueOf(raw);
		}
		if (type == int.class || type == Integer.class) {
			// A number is truncated, so 3.7 becomes 3. A string is trimmed and parsed, so " 42 "
			// becomes 42, while "abc" throws and the field stays unchanged.
			return raw instanceof Number ? ((Number) raw).intValue() : Integer.parseInt(String.valueOf(raw).trim());
		}
		if (type == long.class || type == Long.class) {
			return raw instanceof Number ? ((Number) raw).longValue() : Long.parseLong(String.valueOf(raw).trim());
		}
		if (type == double.class || type == Double.class) {
			return raw instanceof Number ? ((Number) raw).doubleValue() : Double.parseDouble(String.valueOf(raw).trim());
		}
		if (type == float.class || type == Float.class) {
			return raw instanceof Number ? ((Number) raw).floatValue() : Float.parseFloat(String.valueOf(raw).trim());
		}
		if (type == boolean.class || type == Boolean.class) {
			// A JSON boolean is used as is. Otherwise only "1" or "true" count as true, so 0, "0"
			// or "yes" give false.
			return raw instanceof Boolean ? raw : "1".equals(String.valueOf(raw)) || "true".equals(String.valueOf(raw));
		}
		if (Json.class.isAssignableFrom(type)) {
			// The nested class needs a no-argument constructor. A raw value that is not an object
			// throws a ClassCastException, which parse swallows.
			Json child = (Json) type.newInstance();
			child.parse((JSONObject) raw);
			return child;
		}
		if (List.class.isAssignableFrom(type)) {
			// The element type is cast straight to Class, so only lists of plain classes work. One
			// bad element aborts the whole list, and the field keeps its old list. For example,
			// List<IslandListImg> with [{"img":"a.jpg"}] yields one IslandListImg whose img is
			// "a.jpg".
			Type item = ((ParameterizedType) generic).getActualTypeArguments()[0];
			JSONArray array = (JSONArray) raw;
			List<Object> list = new ArrayList<>();
			for (int i = 0; i < array.length(); i++) {
				list.add(value((Class<?>) item, item, array.get(i)));
			}
			return list;
		}
		// Any other type gets the raw org.json value; if it does not fit the field, set throws and
		// the field is left unchanged.
		return raw;
	}
}
