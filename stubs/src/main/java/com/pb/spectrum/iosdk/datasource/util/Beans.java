// Part of the host SDK stand-ins: value equality of the stand-in beans, field by field.
package com.pb.spectrum.iosdk.datasource.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class Beans {

	private Beans() {
	}

	public static boolean equal(Object bean, Object other) {
		if (bean == other) {
			return true;
		}
		if (other == null || bean.getClass() != other.getClass()) {
			return false;
		}
		for (Object[] pair : values(bean, other)) {
			if (!Objects.equals(pair[0], pair[1])) {
				return false;
			}
		}
		return true;
	}

	public static int hash(Object bean) {
		int hash = bean.getClass().hashCode();
		for (Object[] pair : values(bean, bean)) {
			hash = 31 * hash + Objects.hashCode(pair[0]);
		}
		return hash;
	}

	private static List<Object[]> values(Object bean, Object other) {
		List<Object[]> values = new ArrayList<>();
		for (Class<?> type = bean.getClass(); type != Object.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					try {
						values.add(new Object[] { field.get(bean), field.get(other) });
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		return values;
	}
}
