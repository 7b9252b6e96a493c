/*
 * Plain public-field record of a cafeteria's name, numeric id and rating uid.
 */
package de.valrevia.mensax.models;

public class Cafeteria {

    public String name;
    public int id;

    public String ratingUid;

}
