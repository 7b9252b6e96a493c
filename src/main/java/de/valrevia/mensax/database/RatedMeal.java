/*
 * Realm model for one rating the user gave: meal uid, cafeteria id, stars and time. The setters
 * forward to the realmSet$ methods. On an unmanaged object these just store into the fields, and
 * copyToRealm then writes the object as a row.
 */
package de.valrevia.mensax.database;

import io.realm.RatedMealRealmProxyInterface;
import io.realm.RealmObject;

import java.util.Date;

/**
 * The stars the user gave a meal of a cafeteria, and when. The accessors go through the
 * realmGet$/realmSet$ methods, which a managed proxy overrides to read and write its row.
 */
public class RatedMeal extends RealmObject implements RatedMealRealmProxyInterface {
    /**
     * mMealUid and mCafeteriaId are queried by name in RatingManager.
     */
    private String mMealUid;
    private int mCafeteriaId;
    private int mStarsRated;
    private Date mDate;

    /**
     * Realm needs a public no-argument constructor.
     */
    public RatedMeal() {
    }

    public void setMealUid(String mealUid) {
        realmSet$mMealUid(mealUid);
    }

    public void setCafeteriaId(int cafeteriaId) {
        realmSet$mCafeteriaId(cafeteriaId);
    }

    public int getStarsRated() {
        return realmGet$mStarsRated();
    }

    /**
     * The dialog in MainActivity stores values from 1 up.
     */
    public void setStarsRated(int starsRated) {
        realmSet$mStarsRated(starsRated);
    }

    public void setDate(Date date) {
        realmSet$mDate(date);
    }

    public String realmGet$mMealUid() {
        return mMealUid;
    }

    public void realmSet$mMealUid(String value) {
        mMealUid = value;
    }

    public int realmGet$mCafeteriaId() {
        return mCafeteriaId;
    }

    public void realmSet$mCafeteriaId(int value) {
        mCafeteriaId = value;
    }

    public int realmGet$mStarsRated() {
        return mStarsRated;
    }

    public void realmSet$mStarsRated(int value) {
        mStarsRated = value;
    }

    public Date realmGet$mDate() {
        return mDate;
    }

    public void realmSet$mDate(Date value) {
        mDate = value;
    }
}
