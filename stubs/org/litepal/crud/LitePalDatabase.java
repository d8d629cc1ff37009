// Replacement of LitePal's storage layer (library org.litepal), written from the app's calls:
// reads assets/litepal.xml (dbname, version, mapping classes), opens the SQLite file of the
// application's context and keeps one table per mapped class, one column per stored field.
package org.litepal.crud;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class LitePalDatabase {

    private static final String TAG = "LitePal";
    private static final String CONFIG_FILE = "litepal.xml";
    private static final String ID = "id";

    private static Context openedFor;
    private static SQLiteOpenHelper helper;
    private static final Set<String> mappedNames = new LinkedHashSet<String>();
    private static final Set<Class<?>> readyTables = new HashSet<Class<?>>();
    private static final Map<Class<?>, List<Field>> columnCache = new HashMap<Class<?>, List<Field>>();

    private LitePalDatabase() {
    }

    /**
     * Opens the database of this context: reads litepal.xml and creates the tables of the mapped
     * classes that can be loaded. A previously opened database (another context) is closed.
     */
    public static synchronized void open(Context context) {
        if (context == null) {
            return;
        }
        if (helper != null) {
            try {
                helper.close();
            } catch (RuntimeException ignored) {
                // closing a stale helper must not stop the new one
            }
            helper = null;
        }
        openedFor = null;
        readyTables.clear();
        mappedNames.clear();

        // Without a dbname this uses litepal.db, and a version below 1 later becomes 1; LitePal
        // rejects both with an exception instead.
        String dbName = "litepal";
        int version = 1;
        InputStream in = null;
        try {
            in = context.getAssets().open(CONFIG_FILE);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
                    event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                String value = parser.getAttributeValue(null, "value");
                if ("dbname".equalsIgnoreCase(tag) && value != null && value.trim().length() > 0) {
                    dbName = value.trim();
                } else if ("version".equalsIgnoreCase(tag) && value != null) {
                    version = Integer.parseInt(value.trim());
                } else if ("mapping".equalsIgnoreCase(tag)) {
                    String cls = parser.getAttributeValue(null, "class");
                    if (cls != null && cls.trim().length() > 0) {
                        mappedNames.add(cls.trim());
                    }
                }
            }
        } catch (Exception e) {
            // A missing or unreadable litepal.xml is only logged here, leaving the defaults and no
            // mapped class, whereas LitePal throws an exception for it.
            Log.w(TAG, "cannot read assets/" + CONFIG_FILE + ", no table is mapped", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing to do
                }
            }
        }
        if (!dbName.toLowerCase(Locale.US).endsWith(".db")) {
            dbName = dbName + ".db";
        }

        helper = new SQLiteOpenHelper(context, dbName, null, Math.max(1, version)) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // tables are created (and widened) by ensureTable
            }

            // A version change runs nothing here, and ensureTable adds missing columns even
            // without one; LitePal applies model changes only when the version goes up, and it
            // also drops the columns of removed fields.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // tables are created (and widened) by ensureTable
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // keep the data; columns are only ever added
            }
        };
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            openedFor = context;
            for (String name : mappedNames) {
                Class<?> cls;
                try {
                    cls = Class.forName(name, false, LitePalDatabase.class.getClassLoader());
                } catch (ClassNotFoundException e) {
                    Log.w(TAG, "mapped class not found: " + name);
                    continue;
                }
                if (DataSupport.class.isAssignableFrom(cls)) {
                    ensureTable(db, cls);
                }
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot open database " + dbName, e);
        }
    }

    /**
     * The database of the running application, reopened when the application changed; null
     * when there is no application context.
     */
    private static SQLiteDatabase database() {
        Context context = LitePalApplication.getContext();
        if (context == null) {
            return null;
        }
        if (context != openedFor || helper == null) {
            open(context);
            if (openedFor != context) {
                return null;
            }
        }
        return helper.getWritableDatabase();
    }

    /**
     * The database with the table of this class ready, or null when the class is not mapped in
     * litepal.xml or there is no application context.
     */
    private static SQLiteDatabase tableFor(Class<?> cls) {
        SQLiteDatabase db = database();
        if (db == null || cls == null || !DataSupport.class.isAssignableFrom(cls)
                || !mappedNames.contains(cls.getName())) {
            return null;
        }
        if (!readyTables.contains(cls)) {
            ensureTable(db, cls);
        }
        return db;
    }

    private static void ensureTable(SQLiteDatabase db, Class<?> cls) {
        String table = tableName(cls);
        List<Field> columns = columns(cls);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table))
                .append(" (").append(quote(ID)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns) {
            sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
        }
        sql.append(')');
        db.execSQL(sql.toString());

        // A table left by an older version of the class gets the columns it lacks.
        Set<String> existing = new HashSet<String>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            int nameIndex = c.getColumnIndex("name");
            while (c.moveToNext()) {
                existing.add(c.getString(nameIndex).toLowerCase(Locale.US));
            }
        } finally {
            c.close();
        }
        for (Field f : columns) {
            if (!existing.contains(f.getName().toLowerCase(Locale.US))) {
                db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(f.getName())
                        + " " + sqlType(f.getType()));
            }
        }
        readyTables.add(cls);
    }

    // ---- operations used by DataSupport and ClusterQuery ----

    static synchronized boolean save(DataSupport model) {
        SQLiteDatabase db = tableFor(model.getClass());
        if (db == null) {
            Log.w(TAG, model.getClass().getName() + " is not mapped in litepal.xml (or no context): not saved");
            return false;
        }
        List<Field> columns = columns(model.getClass());
        String table = quote(tableName(model.getClass()));
        if (model.baseId() > 0 && !columns.isEmpty()) {
            StringBuilder sql = new StringBuilder("UPDATE ").append(table).append(" SET ");
            for (int i = 0; i < columns.size(); i++) {
                sql.append(i == 0 ? "" : ", ").append(quote(columns.get(i).getName())).append(" = ?");
            }
            sql.append(" WHERE ").append(quote(ID)).append(" = ?");
            SQLiteStatement st = db.compileStatement(sql.toString());
            try {
                int index = 1;
                for (Field f : columns) {
                    bindValue(st, index++, get(f, model));
                }
                st.bindLong(index, model.baseId());
                if (st.executeUpdateDelete() > 0) {
                    return true;
                }
            } finally {
                st.close();
            }
            // the row is gone: store the object again as a new row
        } else if (model.baseId() > 0) {
            Cursor c = db.rawQuery("SELECT " + quote(ID) + " FROM " + table + " WHERE "
                    + quote(ID) + " = ?", new String[]{String.valueOf(model.baseId())});
            try {
                if (c.moveToFirst()) {
                    return true;
                }
            } finally {
                c.close();
            }
        }
        long rowId;
        if (columns.isEmpty()) {
            SQLiteStatement st = db.compileStatement("INSERT INTO " + table + " DEFAULT VALUES");
            try {
                rowId = st.executeInsert();
            } finally {
                st.close();
            }
        } else {
            StringBuilder sql = new StringBuilder("INSERT INTO ").append(table).append(" (");
            StringBuilder marks = new StringBuilder();
            for (int i = 0; i < columns.size(); i++) {
                sql.append(i == 0 ? "" : ", ").append(quote(columns.get(i).getName()));
                marks.append(i == 0 ? "?" : ", ?");
            }
            sql.append(") VALUES (").append(marks).append(')');
            SQLiteStatement st = db.compileStatement(sql.toString());
            try {
                int index = 1;
                for (Field f : columns) {
                    bindValue(st, index++, get(f, model));
                }
                rowId = st.executeInsert();
            } finally {
                st.close();
            }
        }
        if (rowId <= 0) {
            return false;
        }
        model.assignBaseId(rowId);
        return true;
    }

    /**
     * Updates the rows matching the conditions with the fields of the model that differ from the
     * Java default (0, false, null); returns the number of rows changed.
     */
    static synchronized int updateAll(DataSupport model, String[] conditions) {
        SQLiteDatabase db = tableFor(model.getClass());
        if (db == null) {
            Log.w(TAG, model.getClass().getName() + " is not mapped in litepal.xml (or no context): nothing updated");
            return 0;
        }
        List<Field> changed = new ArrayList<Field>();
        List<Object> values = new ArrayList<Object>();
        for (Field f : columns(model.getClass())) {
            Object value = get(f, model);
            if (!isDefault(f.getType(), value)) {
                changed.add(f);
                values.add(value);
            }
        }
        if (changed.isEmpty()) {
            return 0;
        }
        StringBuilder sql = new StringBuilder("UPDATE ").append(quote(tableName(model.getClass())))
                .append(" SET ");
        for (int i = 0; i < changed.size(); i++) {
            sql.append(i == 0 ? "" : ", ").append(quote(changed.get(i).getName())).append(" = ?");
        }
        String[] args = appendWhere(sql, conditions);
        SQLiteStatement st = db.compileStatement(sql.toString());
        try {
            int index = 1;
            for (Object value : values) {
                bindValue(st, index++, value);
            }
            for (String arg : args) {
                st.bindString(index++, arg);
            }
            return st.executeUpdateDelete();
        } finally {
            st.close();
        }
    }

    static synchronized int deleteAll(Class<?> cls, String[] conditions) {
        SQLiteDatabase db = tableFor(cls);
        if (db == null) {
            return 0;
        }
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(quote(tableName(cls)));
        String[] args = appendWhere(sql, conditions);
        SQLiteStatement st = db.compileStatement(sql.toString());
        try {
            int index = 1;
            for (String arg : args) {
                st.bindString(index++, arg);
            }
            return st.executeUpdateDelete();
        } finally {
            st.close();
        }
    }

    /**
     * Rows of the class matching the conditions, in the order they were stored; limit &lt;= 0
     * means all.
     */
    static synchronized <T> List<T> query(Class<T> cls, String[] conditions, int limit) {
        List<T> result = new ArrayList<T>();
        SQLiteDatabase db = tableFor(cls);
        if (db == null) {
            return result;
        }
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(tableName(cls)));
        String[] args = appendWhere(sql, conditions);
        sql.append(" ORDER BY ").append(quote(ID));
        if (limit > 0) {
            sql.append(" LIMIT ").append(limit);
        }
        List<Field> columns = columns(cls);
        Cursor c = db.rawQuery(sql.toString(), args);
        try {
            int idIndex = c.getColumnIndex(ID);
            while (c.moveToNext()) {
                T model = newInstance(cls);
                readRow(c, model, columns);
                ((DataSupport) model).assignBaseId(c.getLong(idIndex));
                result.add(model);
            }
        } finally {
            c.close();
        }
        return result;
    }

    // ---- helpers ----

    /**
     * Appends " WHERE (clause)" when the first condition is not empty and returns the bind
     * arguments (the other conditions).
     */
    private static String[] appendWhere(StringBuilder sql, String[] conditions) {
        if (conditions == null || conditions.length == 0 || conditions[0] == null
                || conditions[0].trim().length() == 0) {
            return new String[0];
        }
        sql.append(" WHERE (").append(conditions[0]).append(')');
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String tableName(Class<?> cls) {
        return cls.getSimpleName().toLowerCase(Locale.US);
    }

    private static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    private static synchronized List<Field> columns(Class<?> cls) {
        List<Field> cached = columnCache.get(cls);
        if (cached != null) {
            return cached;
        }
        List<Field> list = new ArrayList<Field>();
        Set<String> names = new HashSet<String>();
        for (Class<?> c = cls; c != null && c != DataSupport.class && c != Object.class;
                c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                String key = f.getName().toLowerCase(Locale.US);
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || !isStorable(f.getType()) || ID.equals(key) || !names.add(key)) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        columnCache.put(cls, list);
        return list;
    }

    private static boolean isStorable(Class<?> t) {
        // Date, char and byte fields, which LitePal stores, get no column here and are neither
        // saved nor loaded.
        return t == int.class || t == long.class || t == short.class || t == boolean.class
                || t == float.class || t == double.class || t == String.class
                || t == Integer.class || t == Long.class || t == Short.class
                || t == Boolean.class || t == Float.class || t == Double.class;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    private static boolean isDefault(Class<?> type, Object value) {
        if (value == null) {
            return true;
        }
        if (!type.isPrimitive()) {
            return false;
        }
        if (value instanceof Boolean) {
            return !((Boolean) value);
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue() == 0d;
        }
        return ((Number) value).longValue() == 0L;
    }

    private static void bindValue(SQLiteStatement st, int index, Object value) {
        if (value == null) {
            st.bindNull(index);
        } else if (value instanceof Boolean) {
            st.bindLong(index, ((Boolean) value) ? 1L : 0L);
        } else if (value instanceof Float || value instanceof Double) {
            st.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            st.bindLong(index, ((Number) value).longValue());
        } else {
            st.bindString(index, value.toString());
        }
    }

    private static Object get(Field f, Object model) {
        try {
            return f.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void readRow(Cursor c, Object model, List<Field> columns) {
        for (Field f : columns) {
            int i = c.getColumnIndex(f.getName());
            if (i < 0) {
                continue;
            }
            Class<?> t = f.getType();
            try {
                if (c.isNull(i)) {
                    if (!t.isPrimitive()) {
                        f.set(model, null);
                    }
                } else if (t == String.class) {
                    f.set(model, c.getString(i));
                } else if (t == int.class || t == Integer.class) {
                    f.set(model, c.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    f.set(model, c.getLong(i));
                } else if (t == short.class || t == Short.class) {
                    f.set(model, c.getShort(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(model, c.getInt(i) != 0);
                } else if (t == float.class || t == Float.class) {
                    f.set(model, c.getFloat(i));
                } else if (t == double.class || t == Double.class) {
                    f.set(model, c.getDouble(i));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Only a constructor without arguments is used here, and without one the query throws; LitePal
     * instead picks another constructor and passes it default values.
     */
    private static <T> T newInstance(Class<T> cls) {
        try {
            Constructor<T> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(cls.getName() + " needs a constructor without arguments", e);
        }
    }
}
