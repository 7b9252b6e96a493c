/*
 * Binds the RatedMeal model to a Realm table named class_RatedMeal. Instance accessors read and
 * write the row held in proxyState, addressing cells through the column indices in columnInfo.
 * Static helpers create the table, check an existing table against the expected four columns,
 * build objects from JSON, and copy objects into or out of a Realm. The constructor casts its
 * ColumnInfo to RatedMealColumnInfo, the type validateTable returns. The JSON and copy helpers all
 * write through the realmSet$ accessors of the object that realm.createObject returns.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import de.valrevia.mensax.database.RatedMeal;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RatedMealRealmProxy extends RatedMeal
    implements RealmObjectProxy, RatedMealRealmProxyInterface {

    /**
     * Holds the table column index of each of the four fields, so accessors address cells by
     * number rather than by name on every read and write.
     */
    static final class RatedMealColumnInfo extends ColumnInfo {

        public final long mMealUidIndex;
        public final long mCafeteriaIdIndex;
        public final long mStarsRatedIndex;
        public final long mDateIndex;

        /**
         * Resolves each field's index with getValidColumnIndex on the given table and also records
         * the name-to-index pairs in a map handed to setIndicesMap; path is only forwarded to that
         * lookup.
         */
        RatedMealColumnInfo(String path, Table table) {
            Map<String, Long> indicesMap = new HashMap<String, Long>(4);
            this.mMealUidIndex = getValidColumnIndex(path, table, "RatedMeal", "mMealUid");
            indicesMap.put("mMealUid", this.mMealUidIndex);

            this.mCafeteriaIdIndex = getValidColumnIndex(path, table, "RatedMeal", "mCafeteriaId");
            indicesMap.put("mCafeteriaId", this.mCafeteriaIdIndex);

            this.mStarsRatedIndex = getValidColumnIndex(path, table, "RatedMeal", "mStarsRated");
            indicesMap.put("mStarsRated", this.mStarsRatedIndex);

            this.mDateIndex = getValidColumnIndex(path, table, "RatedMeal", "mDate");
            indicesMap.put("mDate", this.mDateIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared column indices, cast from the constructor argument, so passing any other ColumnInfo
     * subclass fails with ClassCastException at construction.
     */
    private final RatedMealColumnInfo columnInfo;
    /**
     * Holds the Realm and row that this proxy reads and writes; every accessor and equals and
     * hashCode go through it.
     */
    private final ProxyState proxyState;
    /**
     * Field names in the same order initTable creates the columns; wrapped unmodifiable so
     * getFieldNames can hand out this one shared list without callers changing it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("mMealUid");
        fieldNames.add("mCafeteriaId");
        fieldNames.add("mStarsRated");
        fieldNames.add("mDate");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    RatedMealRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RatedMealColumnInfo) columnInfo;
        this.proxyState = new ProxyState<RatedMeal>(RatedMeal.class, this);
    }

    /**
     * Each accessor calls checkIfValid on the owning Realm before touching the row, so the Realm
     * is vetted on every single read or write.
     */
    public String realmGet$mMealUid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.mMealUidIndex);
    }

    public void realmSet$mMealUid(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // A null uid is stored as a null cell, which the nullable column created in initTable
        // allows.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mMealUidIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mMealUidIndex, value);
        }
    }

    @Override
    public int realmGet$mCafeteriaId() {
        proxyState.getRealm$realm().checkIfValid();
        // The column holds a long; the cast keeps only the low 32 bits, so a stored value outside
        // int range comes back changed.
        return (int) proxyState.getRow$realm().getLong(columnInfo.mCafeteriaIdIndex);
    }

    @Override
    public void realmSet$mCafeteriaId(int value) {
        proxyState.getRealm$realm().checkIfValid();
        // The int widens to long without loss, so every int written reads back unchanged through
        // realmGet$mCafeteriaId.
        proxyState.getRow$realm().setLong(columnInfo.mCafeteriaIdIndex, value);
    }

    @Override
    public int realmGet$mStarsRated() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.mStarsRatedIndex);
    }

    @Override
    public void realmSet$mStarsRated(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mStarsRatedIndex, value);
    }

    @Override
    public Date realmGet$mDate() {
        proxyState.getRealm$realm().checkIfValid();
        // isNull is checked first so a null cell yields null instead of reaching getDate.
        return proxyState.getRow$realm().isNull(columnInfo.mDateIndex) ? null : proxyState.getRow$realm().getDate(columnInfo.mDateIndex);
    }

    @Override
    public void realmSet$mDate(Date value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mDateIndex);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.mDateIndex, value);
        }
    }

    /**
     * Creates the table with its four columns only when it is absent; an existing table is
     * returned as is without looking at its columns, which is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RatedMeal")) {
            Table table = transaction.getTable("class_RatedMeal");
            // The boolean marks nullability: the String and Date columns accept null, the two int
            // columns do not, matching the nullability checks in validateTable.
            table.addColumn(RealmFieldType.STRING, "mMealUid", true);
            table.addColumn(RealmFieldType.INTEGER, "mCafeteriaId", false);
            table.addColumn(RealmFieldType.INTEGER, "mStarsRated", false);
            table.addColumn(RealmFieldType.DATE, "mDate", true);
            // Search indices go on mMealUid, mCafeteriaId and mDate but not mStarsRated, the same
            // three that validateTable requires.
            table.addSearchIndex(table.getColumnIndex("mMealUid"));
            table.addSearchIndex(table.getColumnIndex("mCafeteriaId"));
            table.addSearchIndex(table.getColumnIndex("mDate"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_RatedMeal");
    }

    /**
     * Compares an existing table with the expected schema and throws RealmMigrationNeededException
     * at the first mismatch; on success returns the column indices that proxies use.
     */
    public static RatedMealColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RatedMeal")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RatedMeal class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RatedMeal");
        final long columnCount = table.getColumnCount();
        // The count must be exact, so a table with a fifth column fails here even if the four
        // expected ones are right, with the message "expected 4 but was 5".
        if (columnCount != 4) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 4 but was " + columnCount);
        }
        // Maps each column name to its type so every field can be looked up by name wherever its
        // column sits in the table.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final RatedMealColumnInfo columnInfo = new RatedMealColumnInfo(transaction.getPath(), table);

        // Each field is checked in the same order: present, right type, right nullability, then
        // index where one is required.
        if (!columnTypes.containsKey("mMealUid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mMealUid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mMealUid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mMealUid' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mMealUidIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mMealUid' is required. Either set @Required to field 'mMealUid' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("mMealUid"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'mMealUid' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("mCafeteriaId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mCafeteriaId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mCafeteriaId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'mCafeteriaId' in existing Realm file.");
        }
        // The int fields must be non-nullable, the reverse of the String and Date checks above and
        // below.
        if (table.isColumnNullable(columnInfo.mCafeteriaIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mCafeteriaId' does support null values in the existing Realm file. Use corresponding boxed type for field 'mCafeteriaId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("mCafeteriaId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'mCafeteriaId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("mStarsRated")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mStarsRated' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mStarsRated") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'mStarsRated' in existing Realm file.");
        }
        // mStarsRated has no index check after this, matching initTable, which gives it no search
        // index.
        if (table.isColumnNullable(columnInfo.mStarsRatedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mStarsRated' does support null values in the existing Realm file. Use corresponding boxed type for field 'mStarsRated' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mDate") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'mDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mDateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mDate' is required. Either set @Required to field 'mDate' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("mDate"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'mDate' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_RatedMeal";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new row and writes only the keys present in json, so an absent key leaves that
     * column at the value the new row starts with.
     */
    public static RatedMeal createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final RatedMeal obj = realm.createObject(RatedMeal.class);
        if (json.has("mMealUid")) {
            if (json.isNull("mMealUid")) {
                obj.realmSet$mMealUid(null);
            } else {
                obj.realmSet$mMealUid(json.getString("mMealUid"));
            }
        }
        if (json.has("mCafeteriaId")) {
            if (json.isNull("mCafeteriaId")) {
                // The row from createObject already exists when this throws, so a null for an int
                // field aborts after a row was added.
                throw new IllegalArgumentException("Trying to set non-nullable field mCafeteriaId to null.");
            } else {
                obj.realmSet$mCafeteriaId(json.getInt("mCafeteriaId"));
            }
        }
        if (json.has("mStarsRated")) {
            if (json.isNull("mStarsRated")) {
                throw new IllegalArgumentException("Trying to set non-nullable field mStarsRated to null.");
            } else {
                obj.realmSet$mStarsRated(json.getInt("mStarsRated"));
            }
        }
        if (json.has("mDate")) {
            if (json.isNull("mDate")) {
                obj.realmSet$mDate(null);
            } else {
                // mDate accepts either a string, parsed by JsonUtils.stringToDate, or a number
                // taken as milliseconds since the epoch; a value of 0 gives the epoch itself.
                Object timestamp = json.get("mDate");
                if (timestamp instanceof String) {
                    obj.realmSet$mDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.realmSet$mDate(new Date(json.getLong("mDate")));
                }
            }
        }
        return obj;
    }

    /**
     * Reads exactly one JSON object from the stream into a new row; keys may come in any order and
     * repeated keys overwrite earlier ones.
     */
    public static RatedMeal createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final RatedMeal obj = realm.createObject(RatedMeal.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mMealUid")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed with skipValue so the reader stays positioned on
                    // the next name; for int fields it is consumed before throwing.
                    reader.skipValue();
                    obj.realmSet$mMealUid(null);
                } else {
                    obj.realmSet$mMealUid(reader.nextString());
                }
            } else if (name.equals("mCafeteriaId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field mCafeteriaId to null.");
                } else {
                    obj.realmSet$mCafeteriaId(reader.nextInt());
                }
            } else if (name.equals("mStarsRated")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field mStarsRated to null.");
                } else {
                    obj.realmSet$mStarsRated(reader.nextInt());
                }
            } else if (name.equals("mDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$mDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only non-negative numbers are stored: a timestamp such as -5 is read from
                    // the stream and dropped, leaving mDate as it was.
                    if (timestamp > -1) {
                        obj.realmSet$mDate(new Date(timestamp));
                    }
                } else {
                    obj.realmSet$mDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else {
                // Names that match no field have their values skipped, so extra keys in the input
                // do not stop parsing.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader after this object for whatever the caller
        // reads next.
        reader.endObject();
        return obj;
    }

    /**
     * Rejects an object managed by a Realm on another thread, returns the object itself when it
     * already belongs to a Realm with the same path, and otherwise copies it as a new row.
     */
    public static RatedMeal copyOrUpdate(Realm realm, RatedMeal object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // A non-null Realm means the object is managed; comparing threadId keeps objects bound to
        // another thread's Realm out of this one.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A matching path means the object already lives in this Realm file, so it is returned
        // instead of adding a duplicate row.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Adds a new row and fills it from the source's getters, which works for both unmanaged
     * objects and proxies of another Realm.
     */
    public static RatedMeal copy(Realm realm, RatedMeal newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RatedMeal realmObject = realm.createObject(RatedMeal.class);
        // The source is mapped to its managed copy in cache before the fields are written,
        // recording that this object has already been copied.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.realmSet$mMealUid(newObject.realmGet$mMealUid());
        realmObject.realmSet$mCafeteriaId(newObject.realmGet$mCafeteriaId());
        realmObject.realmSet$mStarsRated(newObject.realmGet$mStarsRated());
        realmObject.realmSet$mDate(newObject.realmGet$mDate());
        return realmObject;
    }

    /**
     * Builds an unmanaged RatedMeal holding the row's current values, stopping past maxDepth and
     * reusing copies through cache. With maxDepth 0 and currentDepth 1 it returns null. An entry
     * cached at minDepth 2 and met again at depth 3 is returned untouched; met at depth 1 it is
     * refilled and its minDepth becomes 1.
     */
    public static RatedMeal createDetachedCopy(RatedMeal realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        RatedMeal standaloneObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object, or refill it because it is now encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (RatedMeal) cachedObject.object;
            } else {
                standaloneObject = (RatedMeal) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // A fresh copy is cached before its fields are filled, together with the depth at
            // which it was first met.
            standaloneObject = new RatedMeal();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        }
        standaloneObject.realmSet$mMealUid(realmObject.realmGet$mMealUid());
        standaloneObject.realmSet$mCafeteriaId(realmObject.realmGet$mCafeteriaId());
        standaloneObject.realmSet$mStarsRated(realmObject.realmGet$mStarsRated());
        standaloneObject.realmSet$mDate(realmObject.realmGet$mDate());
        return standaloneObject;
    }

    @Override
    public String toString() {
        // Checked first so an invalid or deleted row prints a fixed text instead of being read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces, for example, "RatedMeal =
        // [{mMealUid:abc},{mCafeteriaId:3},{mStarsRated:5},{mDate:null}]", with nulls printed as
        // the text null.
        StringBuilder stringBuilder = new StringBuilder("RatedMeal = [");
        stringBuilder.append("{mMealUid:");
        stringBuilder.append(realmGet$mMealUid() != null ? realmGet$mMealUid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mCafeteriaId:");
        stringBuilder.append(realmGet$mCafeteriaId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mStarsRated:");
        stringBuilder.append(realmGet$mStarsRated());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mDate:");
        stringBuilder.append(realmGet$mDate() != null ? realmGet$mDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash comes from the Realm path, table name and row index, the same three values
        // equals compares, so equal proxies always hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its high half into its low half; for
        // row 5 the high half is 0, so it adds 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass must match exactly, so a plain unmanaged RatedMeal is never equal to a proxy
        // even with the same field values.
        if (o == null || getClass() != o.getClass()) return false;

        RatedMealRealmProxy aRatedMeal = (RatedMealRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aRatedMeal.proxyState.getRealm$realm().getPath();
        // Null paths compare equal to each other, and a null path never equals a non-null one, in
        // both directions.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRatedMeal.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aRatedMeal.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
