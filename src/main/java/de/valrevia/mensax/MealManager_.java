/*
 * Wraps MealManager so that each getInstance_ call builds a new instance. Each instance gets
 * preferences, a URL provider and its own RatingManager_ before afterInjected runs. request and
 * download move off the caller's thread onto a background executor. rebind stores another context
 * and injects all three dependencies again, replacing the earlier objects.
 */
package de.valrevia.mensax;

import android.app.Application;
import android.content.Context;

import de.valrevia.mensax.models.Day;
import de.valrevia.mensax.util.Preferences_;
import de.valrevia.mensax.util.UrlProvider_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public final class MealManager_ extends MealManager
{
  private Context context_;

  private MealManager_(Context context)
  {
    this.context_ = context;
    init_();
  }

  public static MealManager_ getInstance_(Context context)
  {
    // Nothing is cached, so two calls give two instances with separate rating managers.
    return new MealManager_(context);
  }

  private void init_ () {
    this.mPreferences = new Preferences_(this.context_);
    this.mUrlProvider = UrlProvider_.getInstance_(this.context_);
    this.mRatingManager = RatingManager_.getInstance_(this.context_);
    // Runs only after all three fields are set, so it can rely on them.
    afterInjected();
  }

  public void rebind(Context context)
  {
    this.context_ = context;
    init_();
  }

  public void request(final int cafeteriaId, final String cafeteriaRatingUid, final Application app)
  {
    // The parent request runs on a worker thread, and this method returns at once, before the
    // request finishes.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      public void execute() {
        try {
          MealManager_.super.request(cafeteriaId, cafeteriaRatingUid, app);
        }catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * The cache list is captured by reference, so changes the caller makes to it before the task
   * runs are seen by the download.
   */
  public void download(final int cafeteriaId, final String cafeteriaRatingUid, final List<Day> cache, final Application app)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      public void execute() {
        try {
          MealManager_.super.download(cafeteriaId, cafeteriaRatingUid, cache, app);
        }catch (Throwable e) {
            // Errors on the worker thread go to the default uncaught handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
}
