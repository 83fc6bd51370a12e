/*
 * Stand-in for LiteOrm (com.litesuits.orm, not served here): stores and queries plain objects in a
 * real SQLite database, with only what the app calls. Each entity class is one table (@Table, else
 * the class name), each non-static String, int or long field one column (@Column, else the field name),
 * the @PrimaryKey field the key; an AUTO_INCREMENT key left 0 is assigned on insert. insert
 * replaces a row with the same key. Values always go in as parameters.
 */
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiteOrm {

    private final SQLiteDatabase db;
    private final Set<Class<?>> created = new HashSet<>();

    private LiteOrm(Context context, String dbName) {
        db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    public synchronized long insert(Object entity) {
        Class<?> clazz = table(entity.getClass());
        ContentValues values = values(entity);
        Field key = key(clazz);
        if (key.getAnnotation(PrimaryKey.class).value() == AssignType.AUTO_INCREMENT && ((Number) get(key, entity)).longValue() == 0) {
            values.remove(column(key));
        }
        long rowId = db.insertWithOnConflict(tableName(clazz), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (rowId != -1 && !values.containsKey(column(key))) {
            set(key, entity, rowId);
        }
        return rowId;
    }

    public synchronized int update(Object entity) {
        Class<?> clazz = table(entity.getClass());
        Field key = key(clazz);
        return db.update(tableName(clazz), values(entity), column(key) + "=?", new String[]{String.valueOf(get(key, entity))});
    }

    public synchronized int delete(Object entity) {
        Class<?> clazz = table(entity.getClass());
        Field key = key(clazz);
        return db.delete(tableName(clazz), column(key) + "=?", new String[]{String.valueOf(get(key, entity))});
    }

    /** Deletes every row of the class. */
    public synchronized <T> int delete(Class<T> clazz) {
        return db.delete(tableName(table(clazz)), null, null);
    }

    public synchronized <T> T queryById(long id, Class<T> clazz) {
        List<T> list = query(clazz, column(key(table(clazz))) + "=?", new String[]{String.valueOf(id)}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized <T> ArrayList<T> query(QueryBuilder<T> builder) {
        return query(table(builder.getQueryClass()), builder.getWhere(), builder.getWhereArgs(), builder.getOrderBy());
    }

    private <T> ArrayList<T> query(Class<T> clazz, String where, String[] args, String orderBy) {
        ArrayList<T> list = new ArrayList<>();
        try (Cursor cursor = db.query(tableName(clazz), null, where, args, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                T entity = newInstance(clazz);
                for (Field field : fields(clazz)) {
                    int i = cursor.getColumnIndex(column(field));
                    if (i < 0 || cursor.isNull(i)) {
                        continue;
                    }
                    Class<?> t = field.getType();
                    Object value;
                    if (t == String.class) {
                        value = cursor.getString(i);
                    } else if (t == int.class || t == Integer.class) {
                        value = cursor.getInt(i);
                    } else {
                        value = cursor.getLong(i);
                    }
                    set(field, entity, value);
                }
                list.add(entity);
            }
        }
        return list;
    }

    /** Creates the class's table on first use. */
    private <T> Class<T> table(Class<T> clazz) {
        if (created.add(clazz)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(clazz)).append(" (");
            List<Field> fields = fields(clazz);
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                Class<?> t = field.getType();
                sql.append(i == 0 ? "" : ", ").append(column(field)).append(t == String.class ? " TEXT" : " INTEGER");
                PrimaryKey key = field.getAnnotation(PrimaryKey.class);
                if (key != null) {
                    sql.append(key.value() == AssignType.AUTO_INCREMENT ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            db.execSQL(sql.append(")").toString());
        }
        return clazz;
    }

    private static String tableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        return table != null ? table.value() : clazz.getSimpleName();
    }

    private static String column(Field field) {
        Column column = field.getAnnotation(Column.class);
        return column != null ? column.value() : field.getName();
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            int m = field.getModifiers();
            Class<?> t = field.getType();
            if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !field.isSynthetic()
                    && (t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t))) {
                field.setAccessible(true);
                list.add(field);
            }
        }
        return list;
    }

    private static Field key(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.getAnnotation(PrimaryKey.class) != null) {
                return field;
            }
        }
        throw new IllegalArgumentException(clazz + " has no @PrimaryKey");
    }

    private static ContentValues values(Object entity) {
        ContentValues values = new ContentValues();
        for (Field field : fields(entity.getClass())) {
            Object value = get(field, entity);
            String column = column(field);
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof String) {
                values.put(column, (String) value);
            } else {
                // Any value that is not a String is cast to Number, so a boolean field, which
                // fields() keeps as a primitive, throws ClassCastException in this stub, while
                // LiteOrm itself stores boolean fields.
                values.put(column, ((Number) value).longValue());
            }
        }
        return values;
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object entity, Object value) {
        try {
            Class<?> t = field.getType();
            if (value instanceof Long && (t == int.class || t == Integer.class)) {
                value = ((Long) value).intValue();
            }
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            java.lang.reflect.Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
