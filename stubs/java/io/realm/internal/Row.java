// Stand-in for Realm's Row, in memory, written for this project.
package io.realm.internal;

import java.util.Date;

/** One row of a table; a date is kept as its milliseconds. */
public class Row {
    private final Table table;
    private final long index;

    /**
     * Realm declares Row as an interface over native rows; this stub is a class whose cells live
     * in an in-memory Table.
     */
    Row(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return index;
    }

    public String getString(long column) {
        return (String) table.get(index, column);
    }

    public void setString(long column, String value) {
        table.set(index, column, value);
    }

    public long getLong(long column) {
        return (Long) table.get(index, column);
    }

    public void setLong(long column, long value) {
        table.set(index, column, value);
    }

    public Date getDate(long column) {
        return new Date((Long) table.get(index, column));
    }

    public void setDate(long column, Date value) {
        table.set(index, column, value.getTime());
    }

    public boolean isNull(long column) {
        return table.get(index, column) == null;
    }

    public void setNull(long column) {
        table.set(index, column, null);
    }
}
