/*
 * Lazily built single UrlProvider subclass that injects a Preferences_ instance and the
 * application context into inherited fields.
 */
package de.valrevia.mensax.util;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UrlProvider_
    extends UrlProvider
{

    private Context context_;
    private static UrlProvider_ instance_;

    private UrlProvider_(Context context) {
        context_ = context;
    }

    /**
     * Only the first call builds the instance, using that context's application context, and later
     * calls ignore their argument; the notifier is cleared during init_ and then restored.
     */
    public static UrlProvider_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new UrlProvider_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        mPreferences = new Preferences_(context_);
        mContext = context_;
    }

}
