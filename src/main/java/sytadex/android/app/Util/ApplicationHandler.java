/*
 * Reflection helpers that turn an object's own declared fields into key/value containers:
 * ContentValues keyed by the converted underscore name for SQLite writes, a React Native
 * WritableMap or a plain HashMap keyed by the raw field name, plus the column-name array and
 * table-name conversion that DatabaseUtils uses for its queries. Each converter walks
 * getDeclaredFields, so inherited fields are left out and static fields are included. The two
 * typed converters check the field type against the same fixed list of primitives, their wrappers
 * and String, and skip a field of any other type. A small lookup also maps business id strings to
 * app names.
 */
package sytadex.android.app.Util;

import android.content.ContentValues;
import android.net.ConnectivityManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 将应用工具方法抽象成类
 */
public class ApplicationHandler {
    /**
     * Shared as a static across the app; it starts null until some caller assigns it.
     */
    public static ConnectivityManager connectivityManager;

    /**
     * 将传入的对象转换成弱类型的对象ContentValues
     */
    public static ContentValues objectToContentValues(Object object) throws IllegalAccessException {
        // Fields come from the runtime class of object, so a subclass instance contributes only
        // the subclass's own fields; a null object throws NullPointerException here.
        Class<?> objectClass = object.getClass();
        // 获取传入对象所有的字段
        Field[] fields = objectClass.getDeclaredFields();
        ContentValues contentValues = new ContentValues();
        for (Field field : fields) {
            // 设置 field 可访问
            field.setAccessible(true);
            // 获取字段的 camel case 形式名字，也就是 Java 中使用的名字
            String camelCaseName = field.getName();
            // 获取字段的 underscore 形式名字，也就是表示在数据库中使用的名字
            String underscoreName = NamingStrategyUtils.camelCaseToUnderscore(camelCaseName);
            Class<?> fieldClass = field.getType();

            // Wrapper and primitive types share a branch because field.get boxes primitives, and a
            // null wrapper value is stored by ContentValues.put as a null column value; char,
            // Character and object-typed fields match no branch and are not written.
            if (fieldClass == Byte.class || fieldClass == byte.class) {
                Byte value = (Byte) field.get(object);
                contentValues.put(underscoreName, value);
            } else if (fieldClass == Short.class || fieldClass == short.class) {
                Short value = (Short) field.get(object);
                contentValues.put(underscoreName, value);
            } else if (fieldClass == Integer.class || fieldClass == int.class) {
                Integer value = (Integer) field.get(object);
                contentValues.put(underscoreName, value);
            } else if (fieldClass == Float.class || fieldClass == float.class) {
                Float value = (Float) field.get(object);
                contentValues.put(underscoreName, value);
            } else if (fieldClass == Double.class || fieldClass == double.class) {
                Double value = (Double) field.get(object);
                contentValues.put(underscoreName, value);
            } else if (fieldClass == Long.class || fieldClass == long.class) {
                Long value = (Long) field.get(object);
                contentValues.put(underscoreName, value);
            } else if (fieldClass == Boolean.class || fieldClass == boolean.class) {
                Boolean value = (Boolean) field.get(object);
                contentValues.put(underscoreName, value);
            } else if (fieldClass == String.class) {
                String value = (String) field.get(object);
                contentValues.put(underscoreName, value);
            }
        }

        return contentValues;
    }

    /**
     * 获取给定类中的所有字段名字，并将所有字段的名字转换为 underscore 形式后，存入一个数组并返回
     */
    public static String[] obtainUnderscoreFieldNames(Class<?> objectClass) {
        // The order follows getDeclaredFields, which the JVM does not promise to match declaration
        // order; DatabaseUtils passes this array as query columns and then reads each field back
        // by column name, so the order does not affect it.
        Field[] fields = objectClass.getDeclaredFields();
        String[] fieldNames = new String[fields.length];
        for (int i = 0, len = fieldNames.length; i < len; i++) {
            fieldNames[i] = NamingStrategyUtils.camelCaseToUnderscore(fields[i].getName());
        }

        return fieldNames;
    }

    /**
     * 将给定的对象借助于反射，将其所有字段推入到一个 WritableMap 对象当中，最后将该 Map 对象返回
     */
    public static WritableMap objectToWritableMap(Object object) throws IllegalAccessException {
        // Keys here are the raw Java field names, not the underscore form used for database
        // columns.
        WritableMap writableMap = Arguments.createMap();
        Class<?> objectClass = object.getClass();
        Field[] fields = objectClass.getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            String fieldName = field.getName();
            // 根据字段的类型，将其加入到 WritableMap 当中
            Class<?> fieldType = field.getType();
            // putInt, putDouble and putBoolean take primitives, so a null Byte, Short, Integer,
            // Float, Double, Long or Boolean field throws NullPointerException on unboxing; a null
            // String is passed through to putString.
            if (fieldType == Byte.class || fieldType == byte.class) {
                Byte value = (Byte) field.get(object);
                writableMap.putInt(fieldName, value);
            } else if (fieldType == Short.class || fieldType == short.class) {
                Short value = (Short) field.get(object);
                writableMap.putInt(fieldName, value);
            } else if (fieldType == Integer.class || fieldType == int.class) {
                Integer value = (Integer) field.get(object);
                writableMap.putInt(fieldName, value);
            } else if (fieldType == Float.class || fieldType == float.class) {
                Float value = (Float) field.get(object);
                writableMap.putDouble(fieldName, value);
            } else if (fieldType == Double.class || fieldType == double.class) {
                Double value = (Double) field.get(object);
                writableMap.putDouble(fieldName, value);
            } else if (fieldType == Long.class || fieldType == long.class) {
                // react-native 中的 Map 对象只支持存放 Integer 和 Double 的数字类型
                Long value = (Long) field.get(object);
                // The long widens to double, which is exact only up to 2^53; for example
                // 9007199254740993 arrives as 9007199254740992.
                writableMap.putDouble(fieldName, value);
            } else if (fieldType == Boolean.class || fieldType == boolean.class) {
                Boolean value = (Boolean) field.get(object);
                writableMap.putBoolean(fieldName, value);
            } else if (fieldType == String.class) {
                String value = (String) field.get(object);
                writableMap.putString(fieldName, value);
            }
        }

        return writableMap;
    }

    /**
     * 将给定类的简单名称，将其首字母小写（原来大写的字符的前面会被加下划线），以便于向数据库中映射，然后将该名
     * 称返回
     */
    public static String classSimpleNameToUnderscore(String classSimpleName) {
        // An empty name throws StringIndexOutOfBoundsException here; for example MenuGoods becomes
        // menuGoods, and that camel-case string is handed to camelCaseToUnderscore to give the
        // table name used by DatabaseUtils.
        String camelCase = classSimpleName.substring(0, 1).toLowerCase();
        int length = classSimpleName.length();

        // 如果类的名字长度不只一位
        if (length > 1) {
            camelCase += classSimpleName.substring(1, length);
        }

        return NamingStrategyUtils.camelCaseToUnderscore(camelCase);
    }

    /**
     * 将给定对象的所有字段转换为键值对，并以此来构造一个 Map 对象，最后将该对象返回
     */
    public static Map<String, Object> objectToMap(Object object) throws IllegalAccessException {
        Map<String, Object> map = new HashMap<>();
        Class<?> objectClass = object.getClass();
        Field[] fields = objectClass.getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            String fieldName = field.getName();
            // Every declared field is copied whatever its type, including null values, which
            // HashMap accepts.
            Object fieldValue = field.get(object);
            map.put(fieldName, fieldValue);
        }
        return map;
    }

    /**
     * 将给定的 business 的 id 转换成具体的名称，并将其返回
     */
    public static String obtainAppName(String business) {
        // Only the ids 1, 2, 3 and 5 are matched, by string equality; 1 and 5 both give rest, and
        // any other id, or null, leaves app null.
        String app = null;
        if ("1".equals(business)) {
            app = "rest";
        } else if ("2".equals(business)) {
            app = "retail";
        } else if ("3".equals(business)) {
            app = "erp-store";
        } else if ("5".equals(business)) {
            app = "rest";
        }

        return app;
    }
}
