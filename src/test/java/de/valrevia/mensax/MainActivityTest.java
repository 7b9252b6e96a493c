/*
 * Runs MainActivity through Robolectric against a TestServer that is made before each test and
 * stopped after it. The test drives the whole flow: the cafeteria list arrives, choosing the first
 * cafeteria shows three rated meals, and rating the second meal shows the user's stars.
 */
package de.valrevia.mensax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickingACafeteriaShowsRatedMealsAndRatingAMealShowsTheUsersStars() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView cafeterias = (ListView) activity.findViewById(R.id.cafeterias);
        ListView meals = (ListView) activity.findViewById(R.id.meals);
        // TestServer.await waits for the condition, since the downloads run on background threads.
        TestServer.await(() -> cafeterias.getAdapter().getCount() == 2);
        assertEquals("Bistro Nord", cafeterias.getAdapter().getItem(1));

        cafeterias.performItemClick(null, 0, 0);
        TestServer.await(() -> meals.getAdapter().getCount() == 3);
        assertEquals("Mon  Pasta with tomato sauce  2.50 €  ★4.2 (12)", meals.getAdapter().getItem(0));

        meals.performItemClick(null, 1, 1);
        // Item 3 of the star dialog stores 3 + 1 = 4 stars, which gives the "your stars: 4"
        // checked below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        TestServer.await(() -> String.valueOf(meals.getAdapter().getItem(1)).endsWith("your stars: 4"));
        assertTrue(String.valueOf(meals.getAdapter().getItem(1)).startsWith("Mon  Vegetable curry"));
    }
}
