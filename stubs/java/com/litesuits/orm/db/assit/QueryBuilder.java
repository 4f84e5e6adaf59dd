// Stand-in for LiteOrm's QueryBuilder: a select on one bean's table, values bound as parameters.
package com.litesuits.orm.db.assit;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder<T> {
    private final Class<T> claxx;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    public QueryBuilder(Class<T> claxx) {
        this.claxx = claxx;
    }

    public static <T> QueryBuilder<T> create(Class<T> claxx) {
        return new QueryBuilder<>(claxx);
    }

    public Class<T> getQueryClass() {
        return claxx;
    }

    public QueryBuilder<T> whereIn(String column, Object... values) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append(column).append(" IN (");
        for (int i = 0; i < values.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args.add(arg(values[i]));
        }
        where.append(')');
        return this;
    }

    public QueryBuilder<T> whereEquals(String column, Object value) {
        return whereIn(column, value);
    }

    public Cursor query(SQLiteDatabase db, String table) {
        return db.query(table, null, where.length() == 0 ? null : where.toString(),
                args.toArray(new String[0]), null, null, null);
    }

    private static String arg(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        return String.valueOf(value);
    }
}
