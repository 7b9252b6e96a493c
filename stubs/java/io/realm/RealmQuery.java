// Stand-in for Realm's RealmQuery, in memory, written for this project.
package io.realm;

import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Equality conditions on fields, all of which a found row meets. */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private Predicate<Row> condition = row -> true;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        long column = column(fieldName);
        condition = condition.and(row -> value == null ? row.isNull(column) : value.equals(row.getString(column)));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        long column = column(fieldName);
        condition = condition.and(row -> value == null ? row.isNull(column) : !row.isNull(column) && row.getLong(column) == value);
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        Table table = realm.table(clazz);
        List<E> found = new ArrayList<>();
        for (long i = 0; i < table.size(); i++) {
            if (condition.test(table.getRow(i))) {
                found.add(realm.get(clazz, table.getRow(i)));
            }
        }
        return new RealmResults<>(found);
    }

    private long column(String fieldName) {
        // Names are matched whole; the library also follows dotted link paths, which here throw as
        // unknown fields.
        Long column = realm.columnInfos.get(clazz).getIndicesMap().get(fieldName);
        if (column == null) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist.");
        }
        return column;
    }
}
