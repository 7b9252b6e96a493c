/*
 * Tests CafeteriaManager, MealManager and RatingManager without the activity. It registers itself
 * on EventBus and records every posted event along with whether it was delivered on the main
 * thread. The helpers fire a call and wait until a new event appears, then read it at the index it
 * was expected at. Each test runs against a fresh TestServer, whose requests list shows what was
 * fetched and whose failing set makes chosen paths fail.
 */
package de.valrevia.mensax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import de.valrevia.mensax.database.RatedMeal;
import de.valrevia.mensax.events.CafeteriasLoadedEvent;
import de.valrevia.mensax.events.FailedEvent;
import de.valrevia.mensax.events.MealsLoadedEvent;
import de.valrevia.mensax.models.Meal;
import de.valrevia.mensax.util.Preferences_;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManagersTest {

    /**
     * Copy-on-write lists, because events are added from background and main threads while the
     * test thread reads them.
     */
    private final List<Object> events = new CopyOnWriteArrayList<Object>();
    private final List<Boolean> onMainThread = new CopyOnWriteArrayList<Boolean>();
    private TestServer server;
    private Application app;
    private Preferences_ preferences;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        app = RuntimeEnvironment.getApplication();
        preferences = new Preferences_(app);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
        onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
    }

    /**
     * Waits for the first event after the current count and casts it, so an event of another type
     * fails with ClassCastException.
     */
    private <T> T next(Class<T> type) throws InterruptedException {
        int seen = events.size();
        TestServer.await(() -> events.size() > seen);
        return type.cast(events.get(seen));
    }

    private List<Meal> request(int cafeteriaId, String ratingUid) throws InterruptedException {
        int seen = events.size();
        MealManager_.getInstance_(app).request(cafeteriaId, ratingUid, app);
        TestServer.await(() -> events.size() > seen);
        MealsLoadedEvent event = (MealsLoadedEvent) events.get(seen);
        assertEquals(cafeteriaId, event.cafeteriaId);
        // Returns the first day's meals.
        return event.days.get(0).meals;
    }

    @Test
    public void cafeteriaListIsDownloadedStoredAndRefreshedOnlyWhenOld() throws Exception {
        int seen = events.size();
        // Creating the singleton runs afterInject, which starts the first download.
        CafeteriaManager_ manager = CafeteriaManager_.getInstance_(app);
        TestServer.await(() -> events.size() > seen);
        assertTrue(events.get(seen) instanceof CafeteriasLoadedEvent);
        assertEquals("Mensa Campus", manager.getCafeterias().get(0).name);
        assertEquals("nord", manager.getCafeterias().get(1).ratingUid);
        assertEquals("bochum", preferences.folder().get());

        // A fresh list is not downloaded again by a new instance.
        server.stop();
        server = new TestServer();
        // With the list and timestamp just stored, this must not contact the server; the 200 ms
        // sleep gives a wrongly started download time to show up in requests.
        CafeteriaManager_.getInstance_(app);
        Thread.sleep(200);
        assertEquals(Collections.emptyList(), server.requests);

        server.failing.add("/bochum.json");
        // Calling download directly skips the age check.
        manager.download();
        FailedEvent failed = next(FailedEvent.class);
        assertEquals(R.string.cafeterias_failed, failed.messageId);
        // CafeteriaManager posts its FailedEvent through the UI-thread method.
        assertTrue(onMainThread.get(onMainThread.size() - 1));
        // The failed download leaves the stored list of two in place.
        assertEquals(2, manager.getCafeterias().size());
    }

    @Test
    public void mealPlanIsCachedForTheDayAndFallsBackToAnOlderCache() throws Exception {
        // Sets the folder directly, so the meals URL becomes /bochum/1.json without loading the
        // cafeteria list.
        preferences.edit().folder().put("bochum").apply();
        assertEquals("Pasta with tomato sauce", request(1, "campus").get(0).name);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // The date cache holds a single entry: cafeteria 1 with today's date.
        assertEquals(Collections.singleton("1;" + today), preferences.mealDateCache().get());

        server.requests.clear();
        request(1, "campus");
        // On the same day the plan comes from the cache, and only the ratings are fetched.
        assertEquals(Collections.singletonList("/ratings/campus.json"), server.requests);

        // Backdating the entry makes the cache stale, so the next request tries the server.
        preferences.edit().mealDateCache().put(new HashSet<String>(Collections.singleton("1;2000-01-01"))).apply();
        server.failing.add("/bochum/1.json");
        // The download fails, yet the stale plan is still shown, and the failed request was made.
        assertEquals("c-pasta", request(1, "campus").get(0).uid);
        assertTrue(server.requests.contains("/bochum/1.json"));
        server.failing.clear();
        request(1, "campus");
        // A successful download rewrites the date entry to today.
        assertEquals(Collections.singleton("1;" + today), preferences.mealDateCache().get());

        server.failing.add("/bochum/2.json");
        // Cafeteria 2 has no cache, so a failing download ends in meals_failed.
        MealManager_.getInstance_(app).request(2, "nord", app);
        assertEquals(R.string.meals_failed, next(FailedEvent.class).messageId);
    }

    @Test
    public void ratingsAndOwnStarsAreMergedAndMealsShowWithoutRatings() throws Exception {
        preferences.edit().folder().put("bochum").apply();
        // Stores an own rating of 5 stars for the second meal before the plan is loaded.
        RatedMeal own = new RatedMeal();
        own.setCafeteriaId(1);
        own.setMealUid("c-curry");
        own.setStarsRated(5);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealm(own);
        realm.commitTransaction();
        realm.close();

        List<Meal> meals = request(1, "campus");
        // The first meal gets the server's 4.2 stars from 12 ratings and no own stars. The second
        // has no server rating, so its count stays 0, but it shows the own 5.
        assertEquals(4.2f, meals.get(0).stars, 0.001f);
        assertEquals(12, meals.get(0).count);
        assertEquals(0, meals.get(0).ownStars);
        assertEquals(5, meals.get(1).ownStars);
        assertEquals(0, meals.get(1).count);

        // With the ratings URL failing, the meals still load, without counts but with the own
        // stars.
        server.failing.add("/ratings/campus.json");
        meals = request(1, "campus");
        assertEquals(0, meals.get(0).count);
        assertEquals(5, meals.get(1).ownStars);
    }
}
