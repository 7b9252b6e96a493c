// Stand-in for Realm's Table, in memory, written for this project.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Columns (name, type, nullability, search index) and rows of values. */
public class Table {
    private final String name;
    private final List<String> names = new ArrayList<>();
    private final List<RealmFieldType> types = new ArrayList<>();
    private final List<Boolean> nullables = new ArrayList<>();
    private final Set<Long> searchIndices = new HashSet<>();
    private final List<Object[]> rows = new ArrayList<>();

    public Table(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Any name is taken, unlike the library, which rejects names over 63 characters. A repeated
     * name adds a column that getColumnIndex never finds.
     */
    public long addColumn(RealmFieldType type, String name, boolean isNullable) {
        names.add(name);
        types.add(type);
        nullables.add(isNullable);
        return names.size() - 1;
    }

    public void addSearchIndex(long columnIndex) {
        searchIndices.add(columnIndex);
    }

    public boolean hasSearchIndex(long columnIndex) {
        return searchIndices.contains(columnIndex);
    }

    /** No primary keys here: "" (none) is the only one set. */
    public void setPrimaryKey(String columnName) {
    }

    /** -1 when there is no column of that name. */
    public long getColumnIndex(String columnName) {
        return names.indexOf(columnName);
    }

    public long getColumnCount() {
        return names.size();
    }

    public String getColumnName(long columnIndex) {
        return names.get((int) columnIndex);
    }

    public RealmFieldType getColumnType(long columnIndex) {
        return types.get((int) columnIndex);
    }

    public boolean isColumnNullable(long columnIndex) {
        return nullables.get((int) columnIndex);
    }

    public long size() {
        return rows.size();
    }

    /** Adds a row of nulls, with 0 or "" in the non-nullable columns, and returns its index. */
    public long addEmptyRow() {
        Object[] row = new Object[names.size()];
        for (int i = 0; i < row.length; i++) {
            row[i] = nullables.get(i) ? null : types.get(i) == RealmFieldType.STRING ? "" : (Object) 0L;
        }
        rows.add(row);
        return rows.size() - 1;
    }

    public Row getRow(long index) {
        return new Row(this, index);
    }

    Object get(long row, long column) {
        return rows.get((int) row)[(int) column];
    }

    void set(long row, long column, Object value) {
        rows.get((int) row)[(int) column] = value;
    }
}
