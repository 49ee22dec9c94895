// Stand-in for the afinal library's FinalDb: one SQLite table per entity class, one column per
// field (named as the field), rows saved as new rows and read back in insertion order.
package net.tsz.afinal;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {
    private static final Map<String, FinalDb> instances = new HashMap<>();

    private final String name;
    private Context appContext;
    private SQLiteDatabase db;
    private final Set<Class<?>> tables = new HashSet<>();

    private FinalDb(String name) {
        this.name = name;
    }

    public static FinalDb create(Context context, String name, boolean isDebug) {
        return create(context, name);
    }

    /**
     * One instance per database name. A Context that is not attached (a ContextWrapper without a
     * base) gets that instance as it is; a real Context whose application differs from the one the
     * database was opened with opens it anew, so every holder of the instance sees the current one.
     */
    public static synchronized FinalDb create(Context context, String name) {
        FinalDb instance = instances.get(name);
        if (instance == null) {
            instance = new FinalDb(name);
            instances.put(name, instance);
        }
        boolean usable = !(context instanceof ContextWrapper)
                || ((ContextWrapper) context).getBaseContext() != null;
        if (usable) {
            instance.open(context);
        }
        return instance;
    }

    private synchronized void open(Context context) {
        Context app = context.getApplicationContext();
        if (db != null && app == appContext) {
            return;
        }
        if (db != null) {
            db.close();
        }
        appContext = app;
        db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        tables.clear();
    }

    public synchronized void save(Object entity) {
        Class<?> c = entity.getClass();
        List<Field> fields = fields(c);
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        Object[] values = new Object[fields.size()];
        for (int i = 0; i < fields.size(); i++) {
            Field f = fields.get(i);
            columns.append(i > 0 ? "," : "").append('"').append(f.getName()).append('"');
            marks.append(i > 0 ? ",?" : "?");
            try {
                values[i] = f.get(entity);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        db.execSQL("INSERT INTO " + table(c) + " (" + columns + ") VALUES (" + marks + ")", values);
    }

    public synchronized <T> List<T> findAll(Class<T> c) {
        return query(c, "SELECT * FROM " + table(c) + " ORDER BY rowid");
    }

    public synchronized <T> List<T> findAllByWhere(Class<T> c, String where) {
        return query(c, "SELECT * FROM " + table(c) + " WHERE " + where + " ORDER BY rowid");
    }

    public synchronized void deleteAll(Class<?> c) {
        db.execSQL("DELETE FROM " + table(c));
    }

    public synchronized void deleteByWhere(Class<?> c, String where) {
        db.execSQL("DELETE FROM " + table(c) + " WHERE " + where);
    }

    private <T> List<T> query(Class<T> c, String sql) {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                T row = c.getDeclaredConstructor().newInstance();
                for (Field f : fields(c)) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i < 0 || cursor.isNull(i)) {
                        continue;
                    }
                    // Only int and Integer fields are read as numbers and all others as text,
                    // where afinal also maps types such as long, boolean and Date.
                    f.set(row, isInteger(f) ? (Object) cursor.getInt(i) : cursor.getString(i));
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return rows;
    }

    /** The quoted table name of an entity class; creates the table on first use. */
    private String table(Class<?> c) {
        String table = '"' + c.getName().replace('.', '_') + '"';
        if (tables.add(c)) {
            StringBuilder columns = new StringBuilder();
            for (Field f : fields(c)) {
                columns.append(columns.length() > 0 ? "," : "").append('"').append(f.getName())
                        .append(isInteger(f) ? "\" INTEGER" : "\" TEXT");
            }
            // No id primary key is declared, unlike afinal, which needs an id field on each entity
            // and keys its table on it.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + columns + ")");
        }
        return table;
    }

    private static List<Field> fields(Class<?> c) {
        List<Field> fields = new ArrayList<>();
        for (Field f : c.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static boolean isInteger(Field f) {
        return f.getType() == int.class || f.getType() == Integer.class;
    }
}
