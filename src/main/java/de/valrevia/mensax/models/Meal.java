/*
 * JSON model for one meal; RatingManager fills in the rating fields after parsing.
 */
package de.valrevia.mensax.models;

/**
 * The server sends uid, name and price; stars, count and ownStars are merged in from the ratings
 * and the local database, and stay 0 where there are none.
 */
public class Meal {

    public String uid;
    public String name;
    public String price;

    public float stars;
    public int count;
    public int ownStars;

}
