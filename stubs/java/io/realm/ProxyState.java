// Stand-in for Realm's ProxyState, in memory, written for this project.
package io.realm;

import io.realm.internal.Row;

/** The Realm and row a managed object reads and writes; Realm sets both when it hands it out. */
public class ProxyState<E extends RealmModel> {
    private Realm realm;
    private Row row;

    /**
     * Both arguments are ignored, whereas the library's ProxyState keeps them.
     */
    public ProxyState(Class<E> clazz, E model) {
    }

    public Realm getRealm$realm() {
        return realm;
    }

    public void setRealm$realm(Realm realm) {
        this.realm = realm;
    }

    public Row getRow$realm() {
        return row;
    }

    public void setRow$realm(Row row) {
        this.row = row;
    }
}
