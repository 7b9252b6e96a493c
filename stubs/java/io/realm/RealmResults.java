// Stand-in for Realm's RealmResults, in memory, written for this project.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/** The managed objects a query found, as a read-only list. */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    /**
     * Fixed when findAll ran, whereas the library's results are live.
     */
    private final List<E> objects;

    RealmResults(List<E> objects) {
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }
}
