/*
 * Converts between JSON text, Java objects and maps using one shared Gson instance. Every
 * conversion wraps any failure in AppException with code e8003. Null or blank input gives null
 * rather than an error. The map and list helpers work by a round trip: the object is first written
 * to JSON with toJSON, then read back into the target type, so the JSON field names decide the
 * resulting keys and properties.
 */
package com.cydetia.android.base.util;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <strong>Function:</strong> JSON辅助类<br>
 */
public class JSONUtil {
	/**
	 * Shared by all methods and built with GsonBuilder defaults, so null fields are left out of
	 * the JSON output.
	 */
	private static Gson gson = new GsonBuilder().create();

	public static <T> T parseJSON(String json, Class<T> clazz) throws AppException {
		T result = null;
		// Blank text, not just null, returns null without calling Gson. A parse error instead
		// becomes an AppException that carries the offending JSON text.
		if (StringUtil.isBlank(json)) {
			return result;
		}
		try {
			result = gson.fromJson(json, clazz);
		} catch (Exception e) {
			throw new AppException(ErrorCode.e8003, json, e);
		}
		return result;
	}

	/**
	 * Works like the Class version but takes a full Type, so generic targets such as a list of
	 * beans can be built from a TypeToken.
	 */
	public static <T> T parseJSON(String json, Type typeOfT) throws AppException {
		T result = null;
		if (StringUtil.isBlank(json)) {
			return result;
		}
		try {
			result = gson.fromJson(json, typeOfT);
		} catch (Exception e) {
			throw new AppException(ErrorCode.e8003, json, e);
		}
		return result;
	}

	/**
	 * A null entity gives a null String rather than the JSON literal null. A Gson error is wrapped
	 * without the input.
	 */
	public static String toJSON(Object entity) throws AppException {
		String json = null;
		try {
			if (entity != null) {
				json = gson.toJson(entity);
			}
		} catch (Exception e) {
			throw new AppException(ErrorCode.e8003, e);
		}
		return json;
	}
	
	/**
	 * ********************** <strong>Function:</strong><br>
	 * map转Bean<br>
	 * ***********************
	 */
	public static <T> T mapToBean(Map<String, Object> param, Class<T> clazz) throws AppException {
		try {
			// The map is written as JSON and parsed into clazz, so its keys must match the bean's
			// field names. An AppException from the inner calls is also caught here and wrapped
			// again.
			return param == null ? null : parseJSON(toJSON(param), clazz);

		} catch (Exception e) {
			throw new AppException(ErrorCode.e8003, e);
		}
	}

	public static Map<String, String> BeanToMap(Object entity) throws AppException {
		Map<String, String> map = null;
		try {
			if (entity != null) {
				// The anonymous TypeToken subclass keeps the generic type for Gson. Every value is
				// read back as a String, and any value Gson cannot read as a string ends in
				// AppException.
				Type typeOfT = new TypeToken<Map<String, String>>() {
				}.getType();
				map = gson.fromJson(toJSON(entity), typeOfT);
			}
		} catch (Exception e) {
			throw new AppException(ErrorCode.e8003, e);
		}
		return map;
	}

	public static Map<String, Object> BeanToMapObject(Object entity) throws AppException {
		Map<String, Object> map = null;
		try {
			if (entity != null) {
				Type typeOfT = new TypeToken<Map<String, Object>>() {
				}.getType();
				// With Object values Gson chooses the types itself: nested objects become maps and
				// numbers come back as Double.
				map = gson.fromJson(toJSON(entity), typeOfT);
			}
		} catch (Exception e) {
			throw new AppException(ErrorCode.e8003, e);
		}
		return map;
	}

	
	/**
	 * Expects the entity to serialize to a JSON array of flat objects, for example a list of
	 * beans; each element becomes one string map.
	 */
	public static List<Map<String, String>> BeanToList(Object entity) throws AppException {
		List<Map<String, String>> list = null;
		try {
			if (entity != null) {
				Type typeOfT = new TypeToken<List<Map<String, String>>>() {
				}.getType();
				list = gson.fromJson(toJSON(entity), typeOfT);
			}
		} catch (Exception e) {
			throw new AppException(ErrorCode.e8003, e);
		}
		return list;
	}
	
	/**
	 * ********************** <strong>Function:</strong><br>
	 *	List<Map>转Bean列表
	 * ***********************
	 */
	public static <T> List<T> ListToBean(List<Map<String, Object>> maps, Class<T> clazz) throws AppException {
		List<T> result = null;
		try {
			// A null list gives null and an empty list gives an empty list. Each map is converted
			// by mapToBean in order, so a null element stays null at the same position.
			if (maps != null) {
				result = new ArrayList<T>();
				for (Map<String, Object> map : maps) {
					result.add(mapToBean(map, clazz));
				}
			}
		} catch (Exception e) {
			throw new AppException(ErrorCode.e8003, e);
		}
		return result;
	};

}
