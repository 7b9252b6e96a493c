/*
 * Downloads the community ratings for a cafeteria in the background. On the UI thread it then
 * copies those ratings and the user's own stars from Realm onto the meals, and posts
 * MealsLoadedEvent. The days list is changed in place, and that same list is the one posted.
 */
package de.valrevia.mensax;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import de.valrevia.mensax.database.RatedMeal;
import de.valrevia.mensax.events.MealsLoadedEvent;
import de.valrevia.mensax.models.Day;
import de.valrevia.mensax.models.Meal;
import de.valrevia.mensax.models.Rating;
import de.valrevia.mensax.util.Http;
import de.valrevia.mensax.util.UrlProvider;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;

/**
 * Merges the server's ratings and the user's own stars into a meal plan. mUrlProvider is handed
 * in by MealManager, as RatingManager_ injects nothing.
 */
@EBean
public class RatingManager {

    /**
     * Set by MealManager after injection; it must be non-null before getRatings runs.
     */
    UrlProvider mUrlProvider;

    @Background
    void getRatings(int cafeteriaId, String cafeteriaRatingUid, List<Day> days) {
        List<Rating> ratings;
        try {
            ratings = new Gson().fromJson(Http.get(mUrlProvider.getRatingsUrl(cafeteriaRatingUid)),
                    new TypeToken<List<Rating>>() { }.getType());
        } catch (IOException | JsonParseException e) {
            ratings = null;
        }
        // Without ratings the meals still show, unrated.
        mergeRatingsFromDatabase(cafeteriaId, days, ratings == null ? new ArrayList<Rating>() : ratings);
    }

    @UiThread
    void mergeRatingsFromDatabase(int cafeteriaId, List<Day> days, List<Rating> ratings) {
        // Keyed by meal uid; if the server sends a uid twice, the later entry wins.
        Map<String, Rating> ratingsByUid = new HashMap<String, Rating>();
        for (Rating rating : ratings) {
            ratingsByUid.put(rating.mealUid, rating);
        }
        // Opened on the UI thread, where this method runs, and closed once the loop is done.
        Realm realm = Realm.getDefaultInstance();
        for (Day day : days) {
            for (Meal meal : day.meals) {
                Rating rating = ratingsByUid.get(meal.uid);
                // Meals without a server rating keep the stars and count they were parsed with.
                if (rating != null) {
                    meal.stars = rating.stars;
                    meal.count = rating.count;
                }
                // The query uses RatedMeal's field names as column names, so renaming those fields
                // breaks it. copyFromRealm gives plain objects that stay readable after the close
                // below.
                List<RatedMeal> ownRatings = realm.copyFromRealm(realm.where(RatedMeal.class)
                        .equalTo("mCafeteriaId", cafeteriaId).equalTo("mMealUid", meal.uid).findAll());
                // The newest of the user's ratings counts.
                if (!ownRatings.isEmpty()) {
                    // Takes the last result in the order the query returns them.
                    meal.ownStars = ownRatings.get(ownRatings.size() - 1).getStarsRated();
                }
            }
        }
        realm.close();
        EventBus.getDefault().post(new MealsLoadedEvent(cafeteriaId, days));
    }
}
