// Stand-in for Realm's RealmObject, in memory, written for this project.
package io.realm;

import io.realm.internal.RealmObjectProxy;

public abstract class RealmObject implements RealmModel {

    /** A plain object is always valid; a managed one while its Realm is open. */
    public static boolean isValid(RealmModel object) {
        if (!(object instanceof RealmObjectProxy)) {
            return true;
        }
        Realm realm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
        return realm != null && !realm.closed;
    }
}
