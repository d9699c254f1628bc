package cn.taldelix.sdk.internal.ad;

import cn.taldelix.sdk.internal.admodel.AdViewFactory;
import cn.taldelix.sdk.internal.device.FieldKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Maps objects to JSON and back through their public fields, each under its @FieldKey value if
 * it has one, else under its name.
 */
final class JsonFields {
	private JsonFields() {
	}

	/** The object's JSON text; null fields are left out. */
	static String toText(Object source) {
		try {
			return toJson(source).toString();
		} catch (Exception e) {
			return "{}";
		}
	}

	/** Fills the target's fields from the JSON; keys that are absent leave their field as it is. */
	static void fill(Object target, JSONObject json) throws JSONException {
		try {
			for (Field field : fields(target.getClass())) {
				String key = key(field);
				if (json.has(key) && !json.isNull(key)) {
					field.set(target, fromJson(field.getType(), json.get(key)));
				}
			}
		} catch (IllegalAccessException e) {
			throw new JSONException(e.toString());
		} catch (InstantiationException e) {
			throw new JSONException(e.toString());
		}
	}

	private static Field[] fields(Class type) {
		java.util.List<Field> list = new java.util.ArrayList<Field>();
		for (Field field : type.getFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
				list.add(field);
			}
		}
		return list.toArray(new Field[list.size()]);
	}

	private static String key(Field field) {
		FieldKey key = field.getAnnotation(FieldKey.class);
		return key == null ? field.getName() : key.value();
	}

	private static JSONObject toJson(Object source) throws Exception {
		JSONObject json = new JSONObject();
		for (Field field : fields(source.getClass())) {
			Object value = field.get(source);
			if (!AdViewFactory.isNull(value)) {
				json.put(key(field), toJsonValue(value));
			}
		}
		return json;
	}

	private static Object toJsonValue(Object value) throws Exception {
		Class type = value.getClass();
		if (AdViewFactory.isBoolean(type) || AdViewFactory.isNumber(type) || AdViewFactory.isString(type)) {
			return AdViewFactory.isString(type) ? String.valueOf(value) : value;
		}
		if (AdViewFactory.isArray(type)) {
			JSONArray array = new JSONArray();
			for (int n = 0; n < Array.getLength(value); n++) {
				Object item = Array.get(value, n);
				array.put(item == null ? JSONObject.NULL : toJsonValue(item));
			}
			return array;
		}
		return toJson(value);
	}

	private static Object fromJson(Class type, Object value) throws JSONException, IllegalAccessException, InstantiationException {
		if (AdViewFactory.isString(type)) {
			return String.valueOf(value);
		}
		if (AdViewFactory.isBoolean(type)) {
			return value instanceof Boolean ? value : Boolean.valueOf(String.valueOf(value));
		}
		if (AdViewFactory.isNumber(type)) {
			double number = value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value));
			if (type == int.class || type == Integer.class) {
				return (int) number;
			} else if (type == long.class || type == Long.class) {
				return (long) number;
			} else if (type == float.class || type == Float.class) {
				return (float) number;
			}
			return number;
		}
		if (AdViewFactory.isArray(type)) {
			JSONArray array = (JSONArray) value;
			Object result = Array.newInstance(type.getComponentType(), array.length());
			for (int n = 0; n < array.length(); n++) {
				if (!array.isNull(n)) {
					Array.set(result, n, fromJson(type.getComponentType(), array.get(n)));
				}
			}
			return result;
		}
		Object target = type.newInstance();
		fill(target, (JSONObject) value);
		return target;
	}
}
