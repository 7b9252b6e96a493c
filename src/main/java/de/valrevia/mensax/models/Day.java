/*
 * JSON model for one day: its date label and its meals.
 */
package de.valrevia.mensax.models;

import java.util.ArrayList;

/**
 * One day of a cafeteria's meal plan, as the server sends it.
 */
public class Day {

    public String date;

    public ArrayList<Meal> meals;

}
