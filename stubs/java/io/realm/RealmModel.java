// Stand-in for Realm's RealmModel, in memory, written for this project.
package io.realm;

public interface RealmModel {
}
