// Stand-in for Realm's Realm, in memory, written for this project.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/** One thread's handle on the tables of a path; a write transaction holds the path's lock. */
public class Realm {
    private static final Map<String, ReentrantLock> LOCKS = new ConcurrentHashMap<>();
    private static RealmConfiguration defaultConfiguration;

    public final long threadId = Thread.currentThread().getId();
    private final String path;
    private final RealmProxyMediator mediator;
    private final ImplicitTransaction transaction;
    private final ReentrantLock lock;
    final Map<Class<?>, ColumnInfo> columnInfos = new HashMap<>();
    boolean closed;

    /** Creates the missing model tables and checks each against its proxy. */
    private Realm(RealmConfiguration configuration) {
        path = configuration.path;
        mediator = configuration.mediator;
        transaction = new ImplicitTransaction(path);
        lock = LOCKS.computeIfAbsent(path, p -> new ReentrantLock());
        lock.lock();
        try {
            for (Class<? extends RealmModel> clazz : mediator.getModelClasses()) {
                mediator.createTable(clazz, transaction);
                columnInfos.put(clazz, mediator.validateTable(clazz, transaction));
            }
        } finally {
            lock.unlock();
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        // Builds a new instance on every call, whereas the library hands back the one already open
        // for this thread and configuration.
        return new Realm(defaultConfiguration);
    }

    public String getPath() {
        return path;
    }

    public void close() {
        closed = true;
    }

    public void checkIfValid() {
        if (closed || threadId != Thread.currentThread().getId()) {
            throw new IllegalStateException(closed ? "This Realm instance has already been closed." : "Realm access from incorrect thread.");
        }
    }

    public void beginTransaction() {
        checkIfValid();
        lock.lock();
    }

    public void commitTransaction() {
        checkIfValid();
        lock.unlock();
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkIfValid();
        if (!lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Not in a write transaction.");
        }
        Table table = table(clazz);
        return get(clazz, table.getRow(table.addEmptyRow()));
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkIfValid();
        // Has no write-transaction check, unlike createObject here and the library, where copying
        // outside a transaction fails.
        return mediator.copyOrUpdate(this, object, false, new HashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkIfValid();
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add(mediator.createDetachedCopy(object, Integer.MAX_VALUE, new HashMap<>()));
        }
        return copies;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    Table table(Class<? extends RealmModel> clazz) {
        return transaction.getTable(mediator.getTableName(clazz));
    }

    /** A managed object of the class on the row. */
    <E extends RealmModel> E get(Class<E> clazz, Row row) {
        E object = mediator.newInstance(clazz, columnInfos.get(clazz));
        ProxyState<?> proxyState = ((RealmObjectProxy) object).realmGet$proxyState();
        proxyState.setRealm$realm(this);
        proxyState.setRow$realm(row);
        return object;
    }
}
