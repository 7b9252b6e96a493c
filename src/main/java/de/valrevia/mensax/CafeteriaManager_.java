/*
 * Wraps CafeteriaManager as one shared instance whose preferences and URL provider are filled in
 * before afterInject runs. sendFailedEvent is posted to the main thread and download runs on a
 * background executor.
 */
package de.valrevia.mensax;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import de.valrevia.mensax.util.Preferences_;
import de.valrevia.mensax.util.UrlProvider_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CafeteriaManager_ extends CafeteriaManager
{
  /**
   * Built on the first getInstance_ call and kept for the life of the process, so later callers
   * get it whatever context they pass.
   */
  private static CafeteriaManager_ instance_;
  private Context context_;
  private Handler handler_ = new Handler(Looper.getMainLooper());

  private CafeteriaManager_(Context context)
  {
    this.context_ = context;
  }

  public static CafeteriaManager_ getInstance_(Context context)
  {
    if (instance_ == null) {
        // Construction runs with no current notifier, and the previous notifier is put back
        // afterwards so the caller's notifier is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
        // The application context is stored, so the shared instance does not keep an Activity
        // alive.
        instance_ = new CafeteriaManager_(context.getApplicationContext());
        instance_.init_();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private void init_ ()
  {
    // Both fields must be set before afterInject, which may read them.
    this.mPreferences = new Preferences_(this.context_);
    this.mUrlProvider = UrlProvider_.getInstance_(this.context_);
    afterInject();
  }

  public void sendFailedEvent ()
  {
    // The parent's sendFailedEvent runs later on the main looper, so any thread may call this; it
    // returns before the event is sent.
    this.handler_.post(new Runnable() {
      public void run() {
        CafeteriaManager_.super.sendFailedEvent();
      }
    });
  }

  public void download ()
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      public void execute() {
        try {
          CafeteriaManager_.super.download();    
        }catch (Throwable e) {
            // A failure in the background download goes to the default uncaught handler instead of
            // being swallowed by the executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
}
