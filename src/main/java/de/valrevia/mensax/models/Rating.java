/*
 * JSON model for one meal's community rating, matched to meals by mealUid.
 */
package de.valrevia.mensax.models;

/**
 * The community's rating of one meal, as the server sends it.
 */
public class Rating {

    public String mealUid;
    public float stars;
    public int count;

}
