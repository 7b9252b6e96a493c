package io.realm;

import java.util.Date;

/**
 * Accessors every RatedMeal proxy implements; the copy and JSON methods cast to this type.
 */
public interface RatedMealRealmProxyInterface {
    public String realmGet$mMealUid();
    public void realmSet$mMealUid(String value);
    public int realmGet$mCafeteriaId();
    public void realmSet$mCafeteriaId(int value);
    public int realmGet$mStarsRated();
    public void realmSet$mStarsRated(int value);
    public Date realmGet$mDate();
    public void realmSet$mDate(Date value);
}
