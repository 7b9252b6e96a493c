// Stand-in for Realm's ImplicitTransaction, in memory, written for this project.
package io.realm.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The tables of one path; every instance for a path shares them for the life of the process. */
public class ImplicitTransaction {
    private static final Map<String, Map<String, Table>> STORES = new ConcurrentHashMap<String, Map<String, Table>>();
    private final String path;
    private final Map<String, Table> tables;

    public ImplicitTransaction(String path) {
        this.path = path;
        tables = STORES.computeIfAbsent(path, p -> new ConcurrentHashMap<String, Table>());
    }

    public String getPath() {
        return path;
    }

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    /** The named table, created empty when absent. */
    public Table getTable(String name) {
        return tables.computeIfAbsent(name, Table::new);
    }
}
