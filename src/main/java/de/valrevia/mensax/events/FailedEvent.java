/*
 * Carries a string resource id that tells the user which download failed.
 */
package de.valrevia.mensax.events;

/**
 * Posted when a download failed and nothing can be shown instead; messageId is the string
 * resource that tells the user what failed.
 */
public class FailedEvent {

    public final int messageId;

    public FailedEvent(int messageId) {
        this.messageId = messageId;
    }
}
