package com.common.common.utils;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;

/**
 * 反射
 */

public final class ReflectUtils {
	/**
	 * Wrap a class.
	 * 
	 * @param clazz
	 *            The class to be wrapped.
	 */
	public ReflectUtils(Class<?> clazz) {
		super();
		this.clazz = clazz;
		// Wrapping the Class itself as instance means field() reads static fields. Field.get
		// ignores the object argument for them.
		this.instance = clazz;
	}

	/**
	 * A runtime exception indicating something went wrong with reflection
	 */
	public static class ReflectException extends RuntimeException {

		private static final long serialVersionUID = 858774075258496016L;

		public ReflectException(String message) {
			super(message);
		}

		public ReflectException(String message, Throwable cause) {
			super(message, cause);
		}

		public ReflectException(Throwable cause) {
			super(cause);
		}
	}

	public final Class<?> clazz;
	/**
	 * The wrapped object
	 */
	public final Object instance;

	/**
	 * Create a new wrapper for the argument object.
	 * 
	 * @param type
	 *            <code>type</code> Class of the wrapped object
	 * @param instance
	 *            object to be wrapped
	 */
	public ReflectUtils(Class<?> type, Object instance) {

		this.clazz = type;
		this.instance = instance;

	}

	/**
	 * Get a named field.
	 * <p>
	 * Try getting a public field first and then try getting a non-public field
	 * looking through the class hierarchy.
	 * </p>
	 * 
	 * @param name
	 *            The field name
	 * @return a wrapped field on this object
	 * @throws ReflectException
	 *             if anything goes wrong
	 */
	public ReflectUtils field(String name) {
		try {
			Field field = findField(name);

			if (null == field) {
				throw new ReflectException("field 为空...>" + name);
			}
			Object value = field.get(instance);

			// The result wraps the field's declared type, not the runtime type of the value, so a
			// further field() call looks only in the declared type's hierarchy.
			return new ReflectUtils(field.getType(), value);

		} catch (IllegalAccessException e) {
			throw new ReflectException(e);
		}
	}

	/**
	 * 给变量赋值
	 * 
	 * @param name
	 *            字段
	 * @param value
	 *            值
	 * @return 反射类
	 */
	public ReflectUtils setField(String name, Object value) {
		try {
			Field field = findField(name);
			if (null != field) {
				// Unwraps a ReflectUtils so results of field() can be passed straight in.
				Object v = ((value) instanceof ReflectUtils ? ((ReflectUtils) value).instance : value);
				field.set(instance, v);
			}

		} catch (Exception e) {
			// Every failure, including a field not found in the hierarchy, reaches the caller as
			// ReflectException.
			throw new ReflectException(e);
		}
		return this;
	}

	/**
	 * Looks the field up in the class and its superclasses and clears its final modifier.
	 */
	public final Field findField(String name) throws IllegalAccessException {
		Class<?> cl = clazz;
		Field field;
		try {
			field = cl.getField(name);
			makeAccessible(field);
		} catch (NoSuchFieldException e) {
			// getField only finds public fields. This walk also sees non-public ones, starting at
			// clazz and moving up, and throws once the top of the hierarchy is passed.
			do {
				try {
					field = cl.getDeclaredField(name);
					makeAccessible(field);
					break;
				} catch (NoSuchFieldException ex) {

					cl = cl.getSuperclass();
					if (cl == null) {
						throw new ReflectException(e);
					}
				}
			} while (true);
		}
		// Clears FINAL through Field's own modifiers field so set works on final fields. If that
		// field does not exist, only accessibility is granted.
		if (field != null && (field.getModifiers() & Modifier.FINAL) == Modifier.FINAL) {
			try {
				Field modifiers = Field.class.getDeclaredField("modifiers");
				modifiers.setAccessible(true);
				modifiers.setInt(field, field.getModifiers() & ~Modifier.FINAL);
			} catch (final NoSuchFieldException ignore) {
				field.setAccessible(true);
			}

		}
		return field;
	}

	/**
	 * Makes the object accessible unless it is a public member of a public class.
	 */
	public final <T extends AccessibleObject> T makeAccessible(T accessibleObject) {
		if (accessibleObject == null) {
			return null;
		}
		if (accessibleObject instanceof Member) {
			Member member = (Member) accessibleObject;
			if (Modifier.isPublic(member.getModifiers())
					&& Modifier.isPublic(member.getDeclaringClass().getModifiers())) {

				return accessibleObject;
			}
		}
		if (!accessibleObject.isAccessible()) {
			accessibleObject.setAccessible(true);
		}
		return accessibleObject;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ReflectUtils && (instance == null ? ((ReflectUtils) obj).instance == null
				: instance.equals(((ReflectUtils) obj).instance));
	}

	@Override
	public int hashCode() {
		return instance == null ? 0 : instance.hashCode();
	}

	@Override
	public String toString() {
		return String.valueOf(instance);
	}
}
