/*
 * Carries the merged plan with its cafeteria id, so MainActivity can drop plans for a cafeteria it
 * no longer shows.
 */
package de.valrevia.mensax.events;

import de.valrevia.mensax.models.Day;

import java.util.List;

/**
 * Posted with a cafeteria's plan once the ratings are merged into its meals.
 */
public class MealsLoadedEvent {

    public final int cafeteriaId;
    public final List<Day> days;

    public MealsLoadedEvent(int cafeteriaId, List<Day> days) {
        this.cafeteriaId = cafeteriaId;
        this.days = days;
    }
}
