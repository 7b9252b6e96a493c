/*
 * Shows the stored cafeterias and, for the one whose id is saved as currentCafeteria, its meal
 * plan with ratings, all driven by EventBus events from CafeteriaManager and RatingManager. A tap
 * on a cafeteria saves its id and requests its meals. A tap on a meal opens a star dialog, stores
 * the choice in Realm and requests the plan again so the new stars show. The adapters hold only
 * display strings, so mCafeterias and mMeals keep the object behind each row at the same position.
 */
package de.valrevia.mensax;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import de.valrevia.mensax.database.RatedMeal;
import de.valrevia.mensax.events.CafeteriasLoadedEvent;
import de.valrevia.mensax.events.FailedEvent;
import de.valrevia.mensax.events.MealsLoadedEvent;
import de.valrevia.mensax.models.Cafeteria;
import de.valrevia.mensax.models.Day;
import de.valrevia.mensax.models.Meal;
import de.valrevia.mensax.util.Preferences_;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The start: the cafeterias above, the chosen one's meal plan below; a tap on a meal rates it.
 */
public class MainActivity extends Activity {

    private Preferences_ mPreferences;
    private CafeteriaManager_ mCafeteriaManager;
    /**
     * Same order as mCafeteriaAdapter's rows; showCafeterias replaces it whole.
     */
    private List<Cafeteria> mCafeterias = new ArrayList<Cafeteria>();
    /**
     * Kept in step with mMealAdapter's rows so that a clicked position finds its meal; both are
     * cleared and refilled together.
     */
    private final List<Meal> mMeals = new ArrayList<Meal>();
    private ArrayAdapter<String> mCafeteriaAdapter;
    private ArrayAdapter<String> mMealAdapter;
    private TextView mStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come before anything calls Realm.getDefaultInstance, as RatingManager and rate do.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(this).build());
        mPreferences = new Preferences_(this);
        mStatus = (TextView) findViewById(R.id.status);
        mCafeteriaAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        mMealAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView cafeterias = (ListView) findViewById(R.id.cafeterias);
        cafeterias.setAdapter(mCafeteriaAdapter);
        cafeterias.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // currentCafeteria, requestMeals and onMealsLoaded all compare against this saved
                // id, so it is written before the request.
                mPreferences.edit().currentCafeteria().put(mCafeterias.get(position).id).apply();
                requestMeals();
            }
        });
        ListView meals = (ListView) findViewById(R.id.meals);
        meals.setAdapter(mMealAdapter);
        meals.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rate(mMeals.get(position));
            }
        });
        // Registered before the manager is created, since creating it may start the download whose
        // CafeteriasLoadedEvent this activity must not miss.
        EventBus.getDefault().register(this);
        mCafeteriaManager = CafeteriaManager_.getInstance_(this);
        // Shows whatever list is stored now; if a cafeteria was chosen in an earlier run, its
        // meals are requested at once.
        showCafeterias();
        requestMeals();
    }

    @Override
    protected void onDestroy() {
        // Unregistering keeps EventBus from holding and calling a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCafeteriasLoaded(CafeteriasLoadedEvent event) {
        showCafeterias();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMealsLoaded(MealsLoadedEvent event) {
        Cafeteria cafeteria = currentCafeteria();
        // Drops a plan that arrives for a cafeteria that is no longer selected, for example after
        // the user switched while it was loading.
        if (cafeteria == null || cafeteria.id != event.cafeteriaId) {
            return;
        }
        mMeals.clear();
        mMealAdapter.clear();
        for (Day day : event.days) {
            for (Meal meal : day.meals) {
                // With the test data, date, name, price, stars and count give the row "Mon  Pasta
                // with tomato sauce  2.50 €  ★4.2 (12)".
                String row = getString(R.string.meal_row, day.date, meal.name, meal.price, meal.stars, meal.count);
                mMeals.add(meal);
                // The user's own stars are appended only once the user has rated the meal;
                // otherwise ownStars stays 0.
                mMealAdapter.add(meal.ownStars > 0 ? row + getString(R.string.own_stars, meal.ownStars) : row);
            }
        }
        mStatus.setText(getString(R.string.tap_to_rate, cafeteria.name));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFailed(FailedEvent event) {
        mStatus.setText(event.messageId);
    }

    private void showCafeterias() {
        mCafeterias = mCafeteriaManager.getCafeterias();
        mCafeteriaAdapter.clear();
        for (Cafeteria cafeteria : mCafeterias) {
            mCafeteriaAdapter.add(cafeteria.name);
        }
        // An empty list means the first download has not finished, so the status says loading.
        mStatus.setText(mCafeterias.isEmpty() ? R.string.loading : R.string.choose_cafeteria);
    }

    private Cafeteria currentCafeteria() {
        // Returns null when no cafeteria matches, including before the list is loaded or when the
        // saved id is no longer in it.
        int id = mPreferences.currentCafeteria().get();
        for (Cafeteria cafeteria : mCafeterias) {
            if (cafeteria.id == id) {
                return cafeteria;
            }
        }
        return null;
    }

    private void requestMeals() {
        Cafeteria cafeteria = currentCafeteria();
        // With no valid selection nothing is requested, and the status stays as showCafeterias set
        // it.
        if (cafeteria != null) {
            mStatus.setText(R.string.loading);
            // MealManager is not a singleton, so each request gets a fresh instance.
            MealManager_.getInstance_(this).request(cafeteria.id, cafeteria.ratingUid, getApplication());
        }
    }

    private void rate(final Meal meal) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.rate_meal, meal.name))
                .setItems(R.array.stars, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RatedMeal ratedMeal = new RatedMeal();
                        ratedMeal.setCafeteriaId(mPreferences.currentCafeteria().get());
                        ratedMeal.setMealUid(meal.uid);
                        // Dialog items count from 0 and stars from 1, so the fourth item (which =
                        // 3) stores 4 stars.
                        ratedMeal.setStarsRated(which + 1);
                        ratedMeal.setDate(new Date());
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        // Each rating adds a new row and earlier ones stay; RatingManager shows
                        // the last one its query returns.
                        realm.copyToRealm(ratedMeal);
                        realm.commitTransaction();
                        realm.close();
                        // Reloads the plan so the merged ownStars, and with it the row text,
                        // reflect the new rating.
                        requestMeals();
                    }
                })
                .show();
    }
}
