/*
 * Builds the three server URLs by appending paths to the server_url string resource, which
 * therefore has to end with a slash. With folder "bochum" and cafeteria 1, the meals URL ends in
 * bochum/1.json.
 */
package de.valrevia.mensax.util;

import android.content.Context;

import de.valrevia.mensax.BuildConfig;
import de.valrevia.mensax.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Builds the server's URLs from the server_url resource and the stored folder.
 */
@EBean(scope = EBean.Scope.Singleton)
public class UrlProvider {

    @Pref
    Preferences_ mPreferences;

    @RootContext
    Context mContext;

    public String getCafeteriasUrl() {
        // The list file is named after the build flavor.
        return getServerUrl() + BuildConfig.FLAVOR + ".json";
    }

    public String getMealsUrl(int cafeteriaId) {
        return getServerUrl() + mPreferences.folder().get() + "/" + cafeteriaId + ".json";
    }

    public String getRatingsUrl(String cafeteriaRatingUid) {
        return getServerUrl() + "ratings/" + cafeteriaRatingUid + ".json";
    }

    private String getServerUrl() {
        return mContext.getString(R.string.server_url);
    }
}
