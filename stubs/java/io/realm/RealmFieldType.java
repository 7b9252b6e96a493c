// Stand-in for Realm's RealmFieldType (only the types used here), in memory, written for this project.
package io.realm;

public enum RealmFieldType {
    STRING, INTEGER, DATE
}
