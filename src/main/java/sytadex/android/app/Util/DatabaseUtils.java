/*
 * Maps plain entity classes to SQLite tables by reflection and runs insert, query, update and
 * delete against them. Table names come from ApplicationHandler.classSimpleNameToUnderscore on the
 * class's simple name, and column names come from its converted field names, so an entity's class
 * and field names must match the table and column names in the database. Each public operation
 * opens its own DatabaseHelper and writable database and then closes them, with any cursor,
 * through close. Reads turn each cursor row into a new object with instantiateObjectFromCursor,
 * which needs an accessible no-argument constructor.
 */
package sytadex.android.app.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import sytadex.android.app.DBController.DatabaseHelper;

/**
 * 将数据库操作封装成工具方法
 */
public class DatabaseUtils {
    /**
     * 将给定的对象插入到数据库对应的表中，然后将对应的数据库表的插入行的 id 返回
     */
    public static long insert(Context context, Object object) throws IllegalAccessException {
        // A new helper is created for this single call and closed at the end, so no connection is
        // kept between calls.
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase database = databaseHelper.getWritableDatabase();

        // For example, an object of class MenuGoods is written to the table that
        // classSimpleNameToUnderscore derives from MenuGoods; SQLiteDatabase.insert returns the
        // new row id, or -1 if the insert fails.
        String simpleTableName = ApplicationHandler.classSimpleNameToUnderscore(object.getClass().getSimpleName());
        // 调用 SQLiteDatabase 对象的 insert 方法，将对象的值插入到表中
        long number = database.insert(
                simpleTableName, null, ApplicationHandler.objectToContentValues(object));

        // 关闭数据库相关连接
        close(databaseHelper, database, null);
        // 将返回值返回
        return number;
    }

    /**
     * 查找表 Class 对象对应的表的第一条记录
     */
    public static <T> T find(Context context, Class<T> tClass,
                             String selection, String[] selectionArgs) throws InstantiationException, IllegalAccessException {
        // 根据类对象的简单类型，将表的名字计算出来
        String simpleTableName = ApplicationHandler.classSimpleNameToUnderscore(tClass.getSimpleName());
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        // The columns requested are every declared field of tClass, so a field with no matching
        // column makes SQLite reject the query; the limit string 0, 1 is SQLite's offset, count
        // form, meaning skip none and return at most one row.
        Cursor cursor = database.query(simpleTableName,
                ApplicationHandler.obtainUnderscoreFieldNames(tClass),
                selection,
                selectionArgs,
                null,
                null,
                null,
                "0, 1"
        );
        // Stays null when no row matches, which is how callers see that nothing was found.
        T object = null;
        try {
            // 判断记录是否存在
            if (cursor.moveToNext()) {
                // 记录存在的情况下
                object = instantiateObjectFromCursor(tClass, cursor);
            }
        } finally {
            // 关闭数据库connection
            close(databaseHelper, database, cursor);
        }

        return object;
    }

    /**
     * 查找表 Class 对象对应的表的所有数据
     */
    public static <T> List<T> findAll(Context context, Class<T> tClass,
                                      String selection, String[] selectionArgs,
                                      String groupBy, String having,
                                      String orderBy, String limit) throws InstantiationException, IllegalAccessException {
        // 根据类对象的简单类型，将表的名字计算出来
        String simpleTableName = ApplicationHandler.classSimpleNameToUnderscore(tClass.getSimpleName());
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        // Each clause argument is passed straight to SQLiteDatabase.query, where null leaves that
        // clause out; no matching rows gives an empty list rather than null.
        Cursor cursor = database.query(simpleTableName,
                ApplicationHandler.obtainUnderscoreFieldNames(tClass),
                selection, selectionArgs, groupBy, having,
                orderBy, limit
        );

        List<T> list = new ArrayList<>();

        try {
            while (cursor.moveToNext()) {
                list.add(instantiateObjectFromCursor(tClass, cursor));
            }
        } finally {
            // 关闭数据库 connection
            close(databaseHelper, database, cursor);
        }

        return list;
    }

    /**
     * 对数据库中的数据进行更新操作，并将更新操作的影响到的行数进行返回
     */
    public static int update(Context context, String simpleTableName,
                             ContentValues contentValues, String whereClause, String[] whereArgs) throws IllegalAccessException, NoSuchFieldException {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        // Unlike insert and find, the table name is used as given, so callers must pass the same
        // name classSimpleNameToUnderscore would derive; the result is the number of rows changed.
        int number = database.update(simpleTableName, contentValues, whereClause, whereArgs);

        // 关闭数据库 connection
        close(databaseHelper, database, null);
        return number;
    }

    /**
     * 对数据库中的数据进行删除操作，并将操作造成的影响进行返回
     */
    public static int delete(Context context, String simpleTableName, String whereClause, String[] whereArgs) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        // A null whereClause deletes every row of the table; the result is the number of rows
        // deleted.
        int number = database.delete(simpleTableName, whereClause, whereArgs);

        // 关闭数据库 connection
        close(databaseHelper, database, null);
        return number;
    }

    public static void close(DatabaseHelper databaseHelper, SQLiteDatabase database, Cursor cursor) {
        // The cursor is closed before the helper and the database; each close step checks for
        // null, so insert, update and delete can pass null for the cursor they never open.
        closeCursor(cursor);
        closeDatabaseHelper(databaseHelper);
        closeSQLiteDatabase(database);
    }

    public static void closeSQLiteDatabase(SQLiteDatabase database) {
        if (database != null) {
            database.close();
        }
    }

    public static void closeDatabaseHelper(DatabaseHelper databaseHelper) {
        if (databaseHelper != null) {
            databaseHelper.close();
        }
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            // 关闭 cursor connection
            cursor.close();
        }
    }

    public static <T> T instantiateObjectFromCursor(Class<T> tClass, Cursor cursor) throws IllegalAccessException, InstantiationException {
        // newInstance needs an accessible no-argument constructor and throws
        // InstantiationException for an abstract class or an interface.
        T object = tClass.newInstance();
        // 调用反射，获取对象的所有字段
        Field[] fields = tClass.getDeclaredFields();
        for (Field field : fields) {
            Class<?> fieldClass = field.getType();
            // Each field is looked up by its converted name, so the cursor needs a column with
            // that name; getColumnIndex returns -1 when there is none.
            String fieldNameUnderscore = NamingStrategyUtils.camelCaseToUnderscore(field.getName());
            field.setAccessible(true);
            // 根据字段不同的类型，调用给定游标的不同方法，进行值抽取，然后将值设置到给定对象的相应字段上去
            if (fieldClass == Byte.class || fieldClass == byte.class) {
                // A byte is read as an int and narrowed, keeping the low eight bits: a stored 300
                // becomes 44.
                Integer value = cursor.getInt(cursor.getColumnIndex(fieldNameUnderscore));
                field.set(object, value.byteValue());
            } else if (fieldClass == Short.class || fieldClass == short.class) {
                Short value = cursor.getShort(cursor.getColumnIndex(fieldNameUnderscore));
                field.set(object, value);
            } else if (fieldClass == Integer.class || fieldClass == int.class) {
                Integer value = cursor.getInt(cursor.getColumnIndex(fieldNameUnderscore));
                field.set(object, value);
            } else if (fieldClass == Float.class || fieldClass == float.class) {
                Float value = cursor.getFloat(cursor.getColumnIndex(fieldNameUnderscore));
                field.set(object, value);
            } else if (fieldClass == Double.class || fieldClass == double.class) {
                Double value = cursor.getDouble(cursor.getColumnIndex(fieldNameUnderscore));
                field.set(object, value);
            } else if (fieldClass == Long.class || fieldClass == long.class) {
                Long value = cursor.getLong(cursor.getColumnIndex(fieldNameUnderscore));
                field.set(object, value);
            } else if (fieldClass == Boolean.class || fieldClass == boolean.class) {
                // boolean 类型在 sqlite 中，用 1 和 0 表示，所以在获取 boolean 类型数据时，
                // 从给定游标中获取对应的列时，需要取出整型，然后通过判断获取到的值是否等于 1，
                // 将结果值设定成 boolean 对应的原生类型
                Boolean value = cursor.getInt(cursor.getColumnIndex(fieldNameUnderscore)) == 1;
                // Only exactly 1 gives true; a stored 2 or -1 reads as false.
                field.set(object, value);
            } else if (fieldClass == Character.class || fieldClass == char.class) {
                // 数据库中没有 char 类型，所以以字符串形式读取，并取其第一个字符
                String value = cursor.getString(cursor.getColumnIndex(fieldNameUnderscore));
                // A null, empty or whitespace-only string leaves the char field at its default,
                // since isNotBlank rejects all three.
                if (StringUtils.isNotBlank(value)) {
                    field.set(object, value.charAt(0));
                }
            } else if (fieldClass == String.class) {
                String value = cursor.getString(cursor.getColumnIndex(fieldNameUnderscore));
                field.set(object, value);
            }
        }

        return object;
    }

    public static <T> List<T> executeQuery(Context context, Class<T> returnType,
                                           String sql, String[] selectionArgs) throws InstantiationException, IllegalAccessException {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        // The raw SQL may read from any table or join; selectionArgs fill its ? placeholders in
        // order, and each row is then read by column name for every field of returnType.
        Cursor cursor = database.rawQuery(sql, selectionArgs);
        List<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                list.add(instantiateObjectFromCursor(returnType, cursor));
            }
        } finally {
            // 关闭相关连接
            close(databaseHelper, database, cursor);
        }

        return list;
    }
}
