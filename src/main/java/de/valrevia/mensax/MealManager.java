/*
 * Serves a cafeteria's meal plan from a per-day cache when it can, otherwise downloads it, and
 * passes the days to RatingManager, which posts the final MealsLoadedEvent. request checks the
 * cache and goes either straight to the ratings or to download. download falls back to a stale
 * cache when the server fails, and posts a FailedEvent only when no plan exists at all. Both steps
 * run on background threads.
 */
package de.valrevia.mensax;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import de.valrevia.mensax.events.FailedEvent;
import de.valrevia.mensax.models.Day;
import de.valrevia.mensax.util.Http;
import de.valrevia.mensax.util.Preferences_;
import de.valrevia.mensax.util.UrlProvider;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;

/**
 * Loads a cafeteria's meal plan, from today's cache or the server, and hands it on for its ratings.
 * The caches hold one "id;value" entry per cafeteria: the plan's JSON, and the day it was loaded.
 */
@EBean
public class MealManager {

    /**
     * Type token for List<Day>, shared by cache reads and downloads.
     */
    private static final Type DAYS = new TypeToken<List<Day>>() { }.getType();

    @Pref
    Preferences_ mPreferences;

    @Bean
    UrlProvider mUrlProvider;

    @Bean
    RatingManager mRatingManager;

    @AfterInject
    void afterInjected() {
        // Gives RatingManager the URL builder it needs before any getRatings call.
        mRatingManager.mUrlProvider = mUrlProvider;
    }

    @Background
    void request(int cafeteriaId, String cafeteriaRatingUid, Application app) {
        String cachedJson = findEntry(mPreferences.mealJsonCache().get(), cafeteriaId);
        // The cache is parsed even when stale, so that download can fall back to it.
        List<Day> cache = cachedJson == null ? null : new Gson().<List<Day>>fromJson(cachedJson, DAYS);
        // today() and the stored date are both yyyy-MM-dd strings, so the cached plan is reused
        // until the local date changes.
        if (cache != null && today().equals(findEntry(mPreferences.mealDateCache().get(), cafeteriaId))) {
            mRatingManager.getRatings(cafeteriaId, cafeteriaRatingUid, cache);
        } else {
            download(cafeteriaId, cafeteriaRatingUid, cache, app);
        }
    }

    @Background
    void download(int cafeteriaId, String cafeteriaRatingUid, List<Day> cache, Application app) {
        String json;
        List<Day> days;
        try {
            json = Http.get(mUrlProvider.getMealsUrl(cafeteriaId));
            days = new Gson().fromJson(json, DAYS);
        } catch (IOException | JsonParseException e) {
            days = null;
            json = null;
        }
        if (days == null) {
            // A stale plan is shown with current ratings instead of failing. Its date entry stays
            // old, so the next request tries the server again.
            if (cache != null) {
                mRatingManager.getRatings(cafeteriaId, cafeteriaRatingUid, cache);
            } else {
                EventBus.getDefault().post(new FailedEvent(R.string.meals_failed));
            }
            return;
        }
        // The raw JSON and today's date are written in one edit, so both entries for this
        // cafeteria change together; entries of other cafeterias are kept.
        mPreferences.edit()
                .mealJsonCache().put(replaceEntry(mPreferences.mealJsonCache().get(), cafeteriaId, json))
                .mealDateCache().put(replaceEntry(mPreferences.mealDateCache().get(), cafeteriaId, today()))
                .apply();
        mRatingManager.getRatings(cafeteriaId, cafeteriaRatingUid, days);
    }

    private static String today() {
        // Uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private static String findEntry(Set<String> entries, int cafeteriaId) {
        // The ';' keeps id 1 from matching entries of id 12: the prefix "1;" matches "1;[...]" but
        // not "12;[...]".
        String prefix = cafeteriaId + ";";
        for (String entry : entries) {
            if (entry.startsWith(prefix)) {
                // Everything after the first matching prefix is returned, so a value may itself
                // contain ';'.
                return entry.substring(prefix.length());
            }
        }
        return null;
    }

    private static Set<String> replaceEntry(Set<String> entries, int cafeteriaId, String value) {
        String prefix = cafeteriaId + ";";
        // A new set is built instead of editing the one read from the preferences.
        Set<String> replaced = new HashSet<String>();
        for (String entry : entries) {
            if (!entry.startsWith(prefix)) {
                replaced.add(entry);
            }
        }
        replaced.add(prefix + value);
        return replaced;
    }
}
