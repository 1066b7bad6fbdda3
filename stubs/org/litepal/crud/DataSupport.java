/*
 * Stand-in for LitePal's DataSupport (org.litepal.crud.DataSupport), the base class of the app's
 * stored entities (Session, DetailBean.GetGameInfoResultBean, TransactionBean, AppBean,
 * XGNotification). Only the members the app calls: save, findFirst, findAll, where(...).find,
 * update, updateAll, delete and deleteAll (with or without conditions).
 *
 * Each entity class has one table in Android's SQLite (see org.litepal.LitePal), named after the
 * class (a nested class as Outer$Inner). Its columns come from the class's non-static,
 * non-transient fields of the simple types (String, the primitives and their boxes, Date), its own
 * and those of its superclasses below DataSupport. A field named "id" or "_id" of an integer type
 * is the table's row id ("id", assigned on save): save() writes the new id into it, and the find
 * methods fill it. Conditions are given as ("column = ?", value, ...) and every value is bound as
 * a parameter.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataSupport {

    private static final String ID = "id";

    /** The row id once this object has been saved or read; 0 before. Not stored as a column. */
    private transient long baseObjId;

    private static SQLiteDatabase knownDb;
    private static final Set<Class<?>> readyTables = new HashSet<>();
    private static final Map<Class<?>, Mapping> mappings = new HashMap<>();

    /** Inserts this object as a new row, or updates its row when it was saved or read before. */
    public boolean save() {
        synchronized (LitePal.lock()) {
            Mapping m = mapping(getClass());
            SQLiteDatabase db = database(getClass());
            ContentValues values = m.toValues(this);
            if (baseObjId > 0) {
                db.update(m.table, values, ID + " = ?", new String[]{String.valueOf(baseObjId)});
                return true;
            }
            long rowId = db.insert(m.table, null, values);
            if (rowId == -1) {
                return false;
            }
            baseObjId = rowId;
            m.setId(this, rowId);
            return true;
        }
    }

    /** The row with the smallest id, or null when the table is empty. */
    public static <T> T findFirst(Class<T> modelClass) {
        List<T> rows = query(modelClass, null, null, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Every row, in id order. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null);
    }

    /** Starts a query: conditions[0] is the where clause, the rest are its bound values. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** Sets the given columns of the row with this id; answers the number of rows changed. */
    public static int update(Class<?> modelClass, ContentValues values, long id) {
        synchronized (LitePal.lock()) {
            Mapping m = mapping(modelClass);
            return database(modelClass).update(m.table, values, ID + " = ?", new String[]{String.valueOf(id)});
        }
    }

    /** Sets the given columns of every row matching the conditions (all rows without any). */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        synchronized (LitePal.lock()) {
            Mapping m = mapping(modelClass);
            return database(modelClass).update(m.table, values, whereClause(conditions), whereArgs(conditions));
        }
    }

    /** Deletes the row with this id; answers the number of rows deleted. */
    public static int delete(Class<?> modelClass, long id) {
        synchronized (LitePal.lock()) {
            Mapping m = mapping(modelClass);
            // Deletes only this row, while LitePal's delete also removes the rows of associated
            // models that point to it through foreign keys.
            return database(modelClass).delete(m.table, ID + " = ?", new String[]{String.valueOf(id)});
        }
    }

    /** Deletes every row matching the conditions (all rows without any). */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        synchronized (LitePal.lock()) {
            Mapping m = mapping(modelClass);
            return database(modelClass).delete(m.table, whereClause(conditions), whereArgs(conditions));
        }
    }

    static <T> List<T> query(Class<T> modelClass, String selection, String[] args, String limit) {
        synchronized (LitePal.lock()) {
            Mapping m = mapping(modelClass);
            List<T> rows = new ArrayList<>();
            Cursor cursor = database(modelClass).query(m.table, null, selection, args, null, null, ID + " ASC", limit);
            try {
                while (cursor.moveToNext()) {
                    rows.add(m.fromCursor(modelClass, cursor));
                }
            } finally {
                cursor.close();
            }
            return rows;
        }
    }

    static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] whereArgs(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** The database, with this class's table created and given any columns it lacks. */
    private static SQLiteDatabase database(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        if (db != knownDb) {
            knownDb = db;
            readyTables.clear();
        }
        // This stub creates each table on first use and only ever adds missing columns. LitePal
        // instead builds the tables of the classes listed in litepal.xml and reshapes them,
        // dropping columns too, when the database version rises.
        if (readyTables.add(modelClass)) {
            Mapping m = mapping(modelClass);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + m.table + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> existing = new HashSet<>();
            Cursor info = db.rawQuery("PRAGMA table_info(" + m.table + ")", null);
            try {
                int nameIndex = info.getColumnIndexOrThrow("name");
                while (info.moveToNext()) {
                    existing.add(info.getString(nameIndex).toLowerCase());
                }
            } finally {
                info.close();
            }
            for (Field f : m.columns) {
                if (!existing.contains(f.getName().toLowerCase())) {
                    db.execSQL("ALTER TABLE " + m.table + " ADD COLUMN " + quote(f.getName()) + " " + sqlType(f.getType()));
                }
            }
        }
        return db;
    }

    private static Mapping mapping(Class<?> modelClass) {
        Mapping m = mappings.get(modelClass);
        if (m == null) {
            m = new Mapping(modelClass);
            mappings.put(modelClass, m);
        }
        return m;
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static boolean isIntegral(Class<?> t) {
        return t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class;
    }

    /**
     * Only simple types map to columns here. byte[] fields, which LitePal stores as BLOB, and
     * fields holding other models or collections of them, which LitePal turns into associations,
     * are skipped by this stub.
     */
    private static boolean isSupported(Class<?> t) {
        return isIntegral(t) || t == String.class || t == boolean.class || t == Boolean.class
                || t == double.class || t == Double.class || t == float.class || t == Float.class
                || t == char.class || t == Character.class || t == Date.class;
    }

    private static String sqlType(Class<?> t) {
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        return "INTEGER";
    }

    /** How one entity class maps to its table. */
    private static final class Mapping {
        final String table;
        final List<Field> columns = new ArrayList<>();
        Field idField;

        Mapping(Class<?> modelClass) {
            String name = modelClass.getName();
            table = quote(name.substring(name.lastIndexOf('.') + 1));
            for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || !isSupported(f.getType())) {
                        continue;
                    }
                    f.setAccessible(true);
                    String n = f.getName();
                    if ((n.equalsIgnoreCase("id") || n.equalsIgnoreCase("_id")) && isIntegral(f.getType())) {
                        if (idField == null) {
                            idField = f;
                        }
                        continue;
                    }
                    columns.add(f);
                }
            }
        }

        ContentValues toValues(Object o) {
            ContentValues cv = new ContentValues();
            try {
                for (Field f : columns) {
                    String key = f.getName();
                    Object v = f.get(o);
                    if (v == null) {
                        cv.putNull(key);
                    } else if (v instanceof String) {
                        cv.put(key, (String) v);
                    } else if (v instanceof Character) {
                        cv.put(key, v.toString());
                    } else if (v instanceof Boolean) {
                        cv.put(key, ((Boolean) v) ? 1 : 0);
                    } else if (v instanceof Date) {
                        cv.put(key, ((Date) v).getTime());
                    } else if (v instanceof Double || v instanceof Float) {
                        cv.put(key, ((Number) v).doubleValue());
                    } else {
                        cv.put(key, ((Number) v).longValue());
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return cv;
        }

        void setId(Object o, long id) {
            if (idField == null) {
                return;
            }
            try {
                Class<?> t = idField.getType();
                if (t == int.class || t == Integer.class) {
                    idField.set(o, (int) id);
                } else if (t == long.class || t == Long.class) {
                    idField.set(o, id);
                } else if (t == short.class || t == Short.class) {
                    idField.set(o, (short) id);
                } else {
                    idField.set(o, (byte) id);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        <T> T fromCursor(Class<T> modelClass, Cursor cursor) {
            try {
                // This stub needs a no-argument constructor and throws without one, while LitePal
                // picks the constructor with the fewest parameters and passes default values.
                Constructor<T> constructor = modelClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                T o = constructor.newInstance();
                long rowId = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
                ((DataSupport) o).baseObjId = rowId;
                setId(o, rowId);
                for (Field f : columns) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i < 0) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (cursor.isNull(i)) {
                        if (!t.isPrimitive()) {
                            f.set(o, null);
                        }
                        continue;
                    }
                    if (t == String.class) {
                        f.set(o, cursor.getString(i));
                    } else if (t == int.class || t == Integer.class) {
                        f.set(o, cursor.getInt(i));
                    } else if (t == long.class || t == Long.class) {
                        f.set(o, cursor.getLong(i));
                    } else if (t == short.class || t == Short.class) {
                        f.set(o, cursor.getShort(i));
                    } else if (t == byte.class || t == Byte.class) {
                        f.set(o, (byte) cursor.getInt(i));
                    } else if (t == boolean.class || t == Boolean.class) {
                        f.set(o, cursor.getInt(i) != 0);
                    } else if (t == double.class || t == Double.class) {
                        f.set(o, cursor.getDouble(i));
                    } else if (t == float.class || t == Float.class) {
                        f.set(o, cursor.getFloat(i));
                    } else if (t == char.class || t == Character.class) {
                        String s = cursor.getString(i);
                        if (!s.isEmpty()) {
                            f.set(o, s.charAt(0));
                        }
                    } else if (t == Date.class) {
                        f.set(o, new Date(cursor.getLong(i)));
                    }
                }
                return o;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot read a row of " + modelClass.getName(), e);
            }
        }
    }
}
