/*
 * For each operation, checks the class and forwards to the matching static method of
 * RatedMealRealmProxy. Those methods create or check the table, name it, build a proxy instance,
 * copy objects in and copy them back out. Since RatedMeal is the only model, every method is one
 * equality test and a forward. A new model would need an entry in MODEL_CLASSES and a branch in
 * every method.
 */
package io.realm;

import de.valrevia.mensax.database.RatedMeal;

import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Hands each model class of the default module to its proxy. RatedMeal is the only one; any other
 * class is refused as not part of the schema.
 */
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Unmodifiable, so callers of getModelClasses cannot change the set.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        modelClasses.add(RatedMeal.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Table createTable(Class<? extends RealmModel> clazz, ImplicitTransaction transaction) {
        // Uses equals rather than isAssignableFrom, so only RatedMeal itself matches and a
        // subclass is not accepted.
        if (clazz.equals(RatedMeal.class)) {
            return RatedMealRealmProxy.initTable(transaction);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, ImplicitTransaction transaction) {
        if (clazz.equals(RatedMeal.class)) {
            return RatedMealRealmProxy.validateTable(transaction);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        if (clazz.equals(RatedMeal.class)) {
            return RatedMealRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, ColumnInfo columnInfo) {
        if (clazz.equals(RatedMeal.class)) {
            return clazz.cast(new RatedMealRealmProxy(columnInfo));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A proxy's model class is its superclass.
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // A plain RatedMeal and one already read from Realm both resolve to RatedMeal here;
        // copyToRealm in MainActivity passes a plain one.
        if (clazz.equals(RatedMeal.class)) {
            return clazz.cast(RatedMealRealmProxy.copyOrUpdate(realm, (RatedMeal) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(RatedMeal.class)) {
            // Copying starts at depth 0 and stops at maxDepth.
            return clazz.cast(RatedMealRealmProxy.createDetachedCopy((RatedMeal) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }
}
