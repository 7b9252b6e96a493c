/*
 * Downloads the cafeteria list together with the server's settings, stores both in the
 * preferences, and parses the list back on demand. The download runs on a background thread and
 * reports through EventBus: a CafeteriasLoadedEvent on success, or a FailedEvent on the UI thread
 * on failure. Listeners then call getCafeterias, which always reads from the preferences.
 */
package de.valrevia.mensax;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import de.valrevia.mensax.events.CafeteriasLoadedEvent;
import de.valrevia.mensax.events.FailedEvent;
import de.valrevia.mensax.models.AppInfo;
import de.valrevia.mensax.models.Cafeteria;
import de.valrevia.mensax.util.Http;
import de.valrevia.mensax.util.Preferences_;
import de.valrevia.mensax.util.UrlProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the city's cafeteria list in the preferences and refreshes it once a day.
 */
@EBean(scope = EBean.Scope.Singleton)
public class CafeteriaManager {

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds; the L keeps the product in long arithmetic.
     */
    private static final long ONE_DAY = 24L * 60 * 60 * 1000;

    @Pref
    Preferences_ mPreferences;

    @Bean
    UrlProvider mUrlProvider;

    @AfterInject
    void afterInject() {
        // Downloads when nothing is stored yet or the last successful download is more than a day
        // old. The timestamp is written only on success, so after a failure the next run of this
        // check downloads again.
        if (mPreferences.cafeteriasJson().get().isEmpty()
                || System.currentTimeMillis() - mPreferences.timestampLastCafeteriaUpdate().get() > ONE_DAY) {
            download();
        }
    }

    @Background
    void download() {
        AppInfo appInfo;
        try {
            appInfo = new Gson().fromJson(Http.get(mUrlProvider.getCafeteriasUrl()), AppInfo.class);
        } catch (IOException | JsonParseException e) {
            appInfo = null;
        }
        // A failed request, unparsable JSON, a body Gson reads as null, or an object without a
        // list all end here, and the stored list stays as it was.
        if (appInfo == null || appInfo.list == null) {
            sendFailedEvent();
            return;
        }
        // The list, its settings and the timestamp go in one edit, so they are replaced together.
        // apply updates the in-memory preferences at once, so subscribers to the event below
        // already read the new list.
        mPreferences.edit()
                .cafeteriasJson().put(new Gson().toJson(appInfo.list))
                .source().put(appInfo.source)
                .folder().put(appInfo.folder)
                .adUnitIdBottom().put(appInfo.adUnitIdBottom)
                .adUnitIdInline().put(appInfo.adUnitIdInline)
                .timestampLastCafeteriaUpdate().put(System.currentTimeMillis())
                .apply();
        EventBus.getDefault().post(new CafeteriasLoadedEvent());
    }

    @UiThread
    void sendFailedEvent() {
        EventBus.getDefault().post(new FailedEvent(R.string.cafeterias_failed));
    }

    /**
     * The stored list, empty when none has been downloaded yet.
     */
    public List<Cafeteria> getCafeterias() {
        String json = mPreferences.cafeteriasJson().get();
        if (json.isEmpty()) {
            return new ArrayList<Cafeteria>();
        }
        // The stored JSON is parsed on every call, so each caller gets its own list.
        return new Gson().fromJson(json, new TypeToken<List<Cafeteria>>() { }.getType());
    }
}
