/*
 * Typed read and write access to the private SharedPreferences file named "Preferences". The outer
 * class hands out reader fields, each bound to a key and to a default that applies when nothing is
 * stored. edit() returns PreferencesEditor_, which wraps the same SharedPreferences and exposes
 * writer fields under the same key strings. A value written through an editor method is therefore
 * read back by the reader method of the same name only while both spell the key identically.
 */
package de.valrevia.mensax.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;
import org.androidannotations.api.sharedpreferences.StringSetPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringSetPrefField;

public final class Preferences_ extends SharedPreferencesHelper {

    /**
     * Every instance built from any Context opens the same "Preferences" file, so separate
     * instances see the same stored values.
     */
    public Preferences_(Context context) {
        super(context.getSharedPreferences("Preferences", Context.MODE_PRIVATE));
    }

    /**
     * Each call builds a fresh editor over the shared preferences, so edits are grouped per editor
     * object rather than kept on this helper.
     */
    public PreferencesEditor_ edit() {
        return new PreferencesEditor_(getSharedPreferences());
    }

    /**
     * Reads false until a value has been stored under "userLearnedDrawer".
     */
    public BooleanPrefField userLearnedDrawer() {
        return booleanField("userLearnedDrawer", false);
    }

    /**
     * Defaults to 0 when unset, so callers comparing against a current time see a stored value of
     * "never updated".
     */
    public LongPrefField timestampLastCafeteriaUpdate() {
        return longField("timestampLastCafeteriaUpdate", 0);
    }

    public IntPrefField appOpenedCounter() {
        return intField("appOpenedCounter", 0);
    }

    public IntPrefField currentCafeteria() {
        return intField("currentCafeteria", 0);
    }

    /**
     * The four string reads here and below default to the empty string, not null, when the key is
     * absent.
     */
    public StringPrefField cafeteriasJson() {
        return stringField("cafeteriasJson", "");
    }

    public StringPrefField source() {
        return stringField("source", "");
    }

    public StringPrefField adUnitIdBottom() {
        return stringField("adUnitIdBottom", "");
    }

    public StringPrefField adUnitIdInline() {
        return stringField("adUnitIdInline", "");
    }

    public StringPrefField folder() {
        return stringField("folder", "");
    }

    /**
     * Both string-set reads default to a new empty HashSet built on each call, so an unset key
     * yields an empty set rather than null.
     */
    public StringSetPrefField mealJsonCache() {
        return stringSetField("mealJsonCache", new HashSet<String>(0));
    }

    public StringSetPrefField mealDateCache() {
        return stringSetField("mealDateCache", new HashSet<String>(0));
    }

    /**
     * Writer counterpart of the outer class; each method names the key it writes and returns an
     * editor field typed on this editor so calls can be chained.
     */
    public static final class PreferencesEditor_ extends EditorHelper<PreferencesEditor_> {

        PreferencesEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        /**
         * The key strings below must match the outer reader keys exactly, or writes land under a
         * key that no reader uses.
         */
        public BooleanPrefEditorField<PreferencesEditor_> userLearnedDrawer() {
            return booleanField("userLearnedDrawer");
        }

        public LongPrefEditorField<PreferencesEditor_> timestampLastCafeteriaUpdate() {
            return longField("timestampLastCafeteriaUpdate");
        }

        public IntPrefEditorField<PreferencesEditor_> appOpenedCounter() {
            return intField("appOpenedCounter");
        }

        public IntPrefEditorField<PreferencesEditor_> currentCafeteria() {
            return intField("currentCafeteria");
        }

        public StringPrefEditorField<PreferencesEditor_> cafeteriasJson() {
            return stringField("cafeteriasJson");
        }

        public StringPrefEditorField<PreferencesEditor_> source() {
            return stringField("source");
        }

        public StringPrefEditorField<PreferencesEditor_> adUnitIdBottom() {
            return stringField("adUnitIdBottom");
        }

        public StringPrefEditorField<PreferencesEditor_> adUnitIdInline() {
            return stringField("adUnitIdInline");
        }

        public StringPrefEditorField<PreferencesEditor_> folder() {
            return stringField("folder");
        }

        public StringSetPrefEditorField<PreferencesEditor_> mealJsonCache() {
            return stringSetField("mealJsonCache");
        }

        public StringSetPrefEditorField<PreferencesEditor_> mealDateCache() {
            return stringSetField("mealDateCache");
        }
    }
}
