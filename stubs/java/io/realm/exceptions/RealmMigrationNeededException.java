// Stand-in for Realm's RealmMigrationNeededException, in memory, written for this project.
package io.realm.exceptions;

/** The tables at a path do not have the layout the model classes need. */
public class RealmMigrationNeededException extends RuntimeException {
    private final String path;

    public RealmMigrationNeededException(String path, String message) {
        super(message);
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
