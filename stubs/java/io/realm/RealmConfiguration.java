// Stand-in for Realm's RealmConfiguration, in memory, written for this project.
package io.realm;

import android.content.Context;

import io.realm.internal.RealmProxyMediator;

import java.io.File;

/** A Realm at default.realm in the app's files folder, holding the default module's classes. */
public class RealmConfiguration {
    final String path;
    final RealmProxyMediator mediator = new DefaultRealmModuleMediator();

    private RealmConfiguration(String path) {
        this.path = path;
    }

    public static class Builder {
        private final File folder;

        public Builder(Context context) {
            folder = context.getFilesDir();
        }

        /**
         * The file is always default.realm, whereas the library's Builder can name another file.
         */
        public RealmConfiguration build() {
            return new RealmConfiguration(new File(folder, "default.realm").getPath());
        }
    }
}
