/*
 * Stand-in for LiteOrm's QueryBuilder (com.litesuits.orm, not served here), with only what the app
 * calls: equality conditions (joined with AND, values as parameters) and a descending order.
 */
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder<T> {

    private final Class<T> clazz;
    private final List<String> where = new ArrayList<>();
    private final List<String> args = new ArrayList<>();
    private String orderBy;

    public QueryBuilder(Class<T> clazz) {
        this.clazz = clazz;
    }

    public QueryBuilder<T> whereEquals(String column, Object value) {
        where.add(column + "=?");
        args.add(String.valueOf(value));
        return this;
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        orderBy = (orderBy == null ? "" : orderBy + ", ") + column + " DESC";
        return this;
    }

    public Class<T> getQueryClass() {
        return clazz;
    }

    /** The WHERE clause without the keyword, or null. */
    public String getWhere() {
        return where.isEmpty() ? null : android.text.TextUtils.join(" AND ", where);
    }

    public String[] getWhereArgs() {
        return args.toArray(new String[0]);
    }

    public String getOrderBy() {
        return orderBy;
    }
}
