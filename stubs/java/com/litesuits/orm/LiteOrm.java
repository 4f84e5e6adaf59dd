// Stand-in for LiteOrm: beans stored in one SQLite database, one table per class made from its fields.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiteOrm implements DataBase {
    private final SQLiteDatabase db;
    private final Map<Class<?>, Entity> entities = new HashMap<>();

    private LiteOrm(SQLiteDatabase db) {
        this.db = db;
    }

    public static LiteOrm newSingleInstance(Context context, String name) {
        return new LiteOrm(context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null));
    }

    @Override
    public long save(Object entity) {
        return insert(entity, ConflictAlgorithm.Replace);
    }

    @Override
    public long insert(Object entity) {
        return insert(entity, SQLiteDatabase.CONFLICT_NONE);
    }

    @Override
    public long insert(Object entity, ConflictAlgorithm conflict) {
        return insert(entity, conflict.sqlite);
    }

    @Override
    public int insert(Collection<?> entities, ConflictAlgorithm conflict) {
        int count = 0;
        for (Object entity : entities) {
            if (insert(entity, conflict.sqlite) != -1) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int update(Object entity) {
        return update(entity, SQLiteDatabase.CONFLICT_NONE);
    }

    @Override
    public int update(Object entity, ConflictAlgorithm conflict) {
        return update(entity, conflict.sqlite);
    }

    @Override
    public int update(Collection<?> entities, ConflictAlgorithm conflict) {
        int count = 0;
        for (Object entity : entities) {
            count += update(entity, conflict.sqlite);
        }
        return count;
    }

    @Override
    public int delete(Object entity) {
        Entity e = entity(entity.getClass());
        return db.delete(e.table, e.key.column + "=?", new String[]{String.valueOf(e.key.get(entity))});
    }

    @Override
    public int delete(Collection<?> entities) {
        int count = 0;
        for (Object entity : entities) {
            count += delete(entity);
        }
        return count;
    }

    @Override
    public int deleteAll(Class<?> claxx) {
        return db.delete(entity(claxx).table, "1", null);
    }

    @Override
    public <T> ArrayList<T> query(Class<T> claxx) {
        return query(QueryBuilder.create(claxx));
    }

    @Override
    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Class<T> claxx = builder.getQueryClass();
        Entity e = entity(claxx);
        ArrayList<T> list = new ArrayList<>();
        try (Cursor c = builder.query(db, e.table)) {
            Constructor<T> constructor = claxx.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (c.moveToNext()) {
                T bean = constructor.newInstance();
                for (Property p : e.properties) {
                    p.read(c, bean);
                }
                list.add(bean);
            }
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
        return list;
    }

    private long insert(Object entity, int conflict) {
        Entity e = entity(entity.getClass());
        ContentValues values = e.values(entity);
        Object key = e.key.get(entity);
        boolean newKey = e.autoKey && (key == null || ((Number) key).longValue() == 0);
        if (newKey) {
            values.remove(e.key.column);
        }
        long id = db.insertWithOnConflict(e.table, null, values, conflict);
        if (newKey && id != -1) {
            e.key.setNumber(entity, id);
        }
        return id;
    }

    private int update(Object entity, int conflict) {
        Entity e = entity(entity.getClass());
        return db.updateWithOnConflict(e.table, e.values(entity), e.key.column + "=?",
                new String[]{String.valueOf(e.key.get(entity))}, conflict);
    }

    // The table of a bean class, created on first use.
    private synchronized Entity entity(Class<?> claxx) {
        Entity e = entities.get(claxx);
        if (e == null) {
            e = new Entity(claxx);
            // Unlike LiteOrm, which adds columns for fields that are new to an existing table,
            // this stub leaves an existing table as it is. A field added to a bean later therefore
            // gets no column, and query leaves that field unset.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(e.table).append(" (");
            for (Property p : e.properties) {
                sql.append(p == e.properties.get(0) ? "" : ", ").append(p.column).append(' ').append(p.sqlType());
                if (p == e.key) {
                    sql.append(e.autoKey ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            db.execSQL(sql.append(')').toString());
            entities.put(claxx, e);
        }
        return e;
    }

    private static final class Entity {
        final String table;
        final List<Property> properties = new ArrayList<>();
        Property key;
        boolean autoKey;

        Entity(Class<?> claxx) {
            Table t = claxx.getAnnotation(Table.class);
            table = t != null ? t.value() : claxx.getName().replace('.', '_').replace('$', '_');
            for (Class<?> c = claxx; c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                            || f.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    Property p = new Property(f);
                    properties.add(p);
                    PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
                    if (pk != null) {
                        key = p;
                        autoKey = pk.value() == AssignType.AUTO_INCREMENT;
                    }
                }
            }
            if (key == null) {
                throw new IllegalStateException("no @PrimaryKey in " + claxx.getName());
            }
        }

        ContentValues values(Object bean) {
            ContentValues values = new ContentValues();
            for (Property p : properties) {
                p.write(values, bean);
            }
            return values;
        }
    }

    private static final class Property {
        final Field field;
        final String column;
        final Class<?> type;

        Property(Field field) {
            field.setAccessible(true);
            this.field = field;
            Column c = field.getAnnotation(Column.class);
            column = c != null ? c.value() : field.getName();
            type = field.getType();
        }

        Object get(Object bean) {
            try {
                return field.get(bean);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void setNumber(Object bean, long id) {
            try {
                if (type == int.class || type == Integer.class) {
                    field.set(bean, (int) id);
                } else {
                    field.set(bean, id);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        String sqlType() {
            if (type == int.class || type == long.class || type == boolean.class
                    || type == Integer.class || type == Long.class || type == Boolean.class) {
                return "INTEGER";
            }
            if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
                return "REAL";
            }
            return type == String.class ? "TEXT" : "BLOB";
        }

        void write(ContentValues values, Object bean) {
            Object v = get(bean);
            String t = sqlType();
            if (v == null) {
                values.putNull(column);
            } else if (v instanceof Boolean) {
                values.put(column, (Boolean) v ? 1 : 0);
            } else if (t.equals("INTEGER")) {
                values.put(column, ((Number) v).longValue());
            } else if (t.equals("REAL")) {
                values.put(column, ((Number) v).doubleValue());
            } else if (t.equals("TEXT")) {
                values.put(column, (String) v);
            } else if (v instanceof byte[]) {
                values.put(column, (byte[]) v);
            } else {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                    out.writeObject(v);
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(column + " is not serializable", e);
                }
                values.put(column, bytes.toByteArray());
            }
        }

        void read(Cursor c, Object bean) throws ReflectiveOperationException {
            int i = c.getColumnIndex(column);
            if (i < 0 || c.isNull(i)) {
                if (i >= 0 && !type.isPrimitive()) {
                    field.set(bean, null);
                }
                return;
            }
            Object v;
            if (type == int.class || type == Integer.class) {
                v = c.getInt(i);
            } else if (type == long.class || type == Long.class) {
                v = c.getLong(i);
            } else if (type == boolean.class || type == Boolean.class) {
                v = c.getInt(i) != 0;
            } else if (type == float.class || type == Float.class) {
                v = c.getFloat(i);
            } else if (type == double.class || type == Double.class) {
                v = c.getDouble(i);
            } else if (type == String.class) {
                v = c.getString(i);
            } else if (type == byte[].class) {
                v = c.getBlob(i);
            } else {
                try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(c.getBlob(i)))) {
                    v = in.readObject();
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(column, e);
                }
            }
            field.set(bean, v);
        }
    }
}
