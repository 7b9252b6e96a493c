/*
 * Exercises RatedMealRealmProxy against the in-memory Realm stubs. It covers copying meals into a
 * Realm and back out, querying by nullable and non-nullable fields, and importing from a
 * JSONObject and from a JsonReader. It also covers refusing a table whose columns differ from the
 * model, and equality of managed objects. Each test opens the default Realm through open() and
 * works on one thread.
 */
package io.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.JsonReader;

import de.valrevia.mensax.database.RatedMeal;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.File;
import java.io.StringReader;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RatedMealRealmProxyTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Setting the default first lets the context's files folder choose the path;
     * refusesTableOfAnotherLayout passes a wrapped context to open a Realm in another folder.
     */
    private static Realm open(Context context) {
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(context).build());
        return Realm.getDefaultInstance();
    }

    private static RatedMeal meal(String uid, int cafeteriaId, int stars, Date date) {
        RatedMeal meal = new RatedMeal();
        meal.setMealUid(uid);
        meal.setCafeteriaId(cafeteriaId);
        meal.setStarsRated(stars);
        meal.setDate(date);
        return meal;
    }

    /**
     * Reads through the proxy interface's accessors, so the same check serves plain copies and
     * managed objects.
     */
    private static void assertMeal(String uid, int cafeteriaId, int stars, Date date, RatedMeal meal) {
        RatedMealRealmProxyInterface m = meal;
        assertEquals(uid, m.realmGet$mMealUid());
        assertEquals(cafeteriaId, m.realmGet$mCafeteriaId());
        assertEquals(stars, m.realmGet$mStarsRated());
        assertEquals(date, m.realmGet$mDate());
    }

    @Test
    public void copiesMealsInAndOut() {
        Realm realm = open(context);
        realm.beginTransaction();
        realm.copyToRealm(meal("m1", 7, 4, new Date(1000)));
        // The null uid and null date check that the nullable columns hold null.
        realm.copyToRealm(meal(null, 7, 2, null));
        realm.commitTransaction();

        // A second instance on the same thread sees the committed rows, because both share the
        // path's tables.
        Realm other = Realm.getDefaultInstance();
        RealmResults<RatedMeal> found = other.where(RatedMeal.class).equalTo("mCafeteriaId", 7).equalTo("mMealUid", "m1").findAll();
        assertEquals(1, found.size());
        assertMeal("m1", 7, 4, new Date(1000), found.get(0));
        // The cast picks the String overload of equalTo; a bare null would be ambiguous with the
        // Integer overload.
        List<RatedMeal> copies = other.copyFromRealm(other.where(RatedMeal.class).equalTo("mMealUid", (String) null).findAll());
        assertEquals(1, copies.size());
        assertFalse(copies.get(0) instanceof RealmObjectProxy);
        assertMeal(null, 7, 2, null, copies.get(0));
    }

    @Test
    public void importsJson() throws Exception {
        Realm realm = open(context);
        realm.beginTransaction();
        assertMeal("a", 3, 5, new Date(86400000), RatedMealRealmProxy.createOrUpdateUsingJsonObject(realm,
                new JSONObject("{mMealUid:'a',mCafeteriaId:3,mStarsRated:5,mDate:86400000}"), false));
        // Missing int fields stay 0, and the date string is 1970-01-02T00:00Z, so the date is
        // again 86400000 ms.
        assertMeal(null, 0, 0, new Date(86400000), RatedMealRealmProxy.createOrUpdateUsingJsonObject(realm,
                new JSONObject("{mMealUid:null,mDate:'1970-01-02T01:00:00+01:00'}"), false));
        try {
            // Null for the non-nullable mStarsRated must throw.
            RatedMealRealmProxy.createOrUpdateUsingJsonObject(realm, new JSONObject("{mStarsRated:null}"), false);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // The unknown key x, with its nested array and object, must be skipped, and the uid comes
        // last. The expected date is null for mDate -5, and stars are 0 because they are absent.
        JsonReader reader = new JsonReader(new StringReader("{\"x\":[1,{}],\"mCafeteriaId\":9,\"mDate\":-5,\"mMealUid\":\"b\"}"));
        assertMeal("b", 9, 0, null, RatedMealRealmProxy.createUsingJsonStream(realm, reader));
        realm.commitTransaction();
    }

    @Test
    public void refusesTableOfAnotherLayout() {
        final File dir = new File(context.getFilesDir(), "old");
        String path = new File(dir, "default.realm").getPath();
        // Builds the table at the other path before any Realm opens it; its columns match the
        // model except mDate, which is stored as STRING instead of a date.
        Table table = new ImplicitTransaction(path).getTable("class_RatedMeal");
        table.addColumn(RealmFieldType.STRING, "mMealUid", true);
        table.addColumn(RealmFieldType.INTEGER, "mCafeteriaId", false);
        table.addColumn(RealmFieldType.INTEGER, "mStarsRated", false);
        table.addColumn(RealmFieldType.STRING, "mDate", true);
        try {
            // Only getFilesDir is overridden, so RealmConfiguration.Builder places default.realm
            // in dir.
            open(new ContextWrapper(context) {
                @Override
                public File getFilesDir() {
                    return dir;
                }
            });
            fail();
        } catch (RealmMigrationNeededException e) {
            assertEquals(path, e.getPath());
        }
    }

    @Test
    public void proxiesOfOneRowAreEqual() {
        Realm realm = open(context);
        realm.beginTransaction();
        RatedMeal plain = meal("e", 1, 3, null);
        // Copying the same plain object twice makes two rows with equal values, so the equality
        // checks below must follow the row, not the values.
        RatedMeal stored = realm.copyToRealm(plain);
        RatedMeal otherRow = realm.copyToRealm(plain);
        realm.commitTransaction();
        // findAll scans rows in index order, so get(0) is the first row, the one stored points at.
        RatedMeal again = realm.where(RatedMeal.class).equalTo("mMealUid", "e").findAll().get(0);
        assertNotSame(stored, again);
        assertEquals(stored, again);
        assertEquals(stored.hashCode(), again.hashCode());
        assertNotEquals(stored, otherRow);
        assertNotEquals(plain, stored);
        assertNotEquals(stored, plain);
    }
}
