package de.valrevia.mensax.events;

/**
 * Posted when a new cafeteria list is stored in the preferences.
 */
public class CafeteriasLoadedEvent {
}
