package io.realm;

import java.util.Date;

/**
 * Accessors that RatedMeal and its proxy implement; the copy and JSON methods call them.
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
