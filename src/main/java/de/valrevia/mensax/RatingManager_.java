/*
 * Wraps RatingManager with a new instance on every getInstance_ call, with nothing injected.
 * mergeRatingsFromDatabase is moved to the main thread and getRatings to a background executor.
 * rebind only replaces the stored context.
 */
package de.valrevia.mensax;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import de.valrevia.mensax.models.Day;
import de.valrevia.mensax.models.Rating;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public final class RatingManager_ extends RatingManager
{
  private Context context_;
  private Handler handler_ = new Handler(Looper.getMainLooper());

  private RatingManager_(Context context)
  {
    this.context_ = context;
    init_();
  }

  public static RatingManager_ getInstance_(Context context) {
    return new RatingManager_(context);
  }

  /**
   * Empty, so the constructor and rebind do nothing beyond storing the context.
   */
  private void init_() {
  }

  public void rebind(Context context) {
    this.context_ = context;
    init_();
  }

  public void mergeRatingsFromDatabase(final int cafeteriaId, final List<Day> ratings, final List<Rating> myRatings)
  {
    // Posted to the main looper, so the merge happens after this call returns; the passed lists
    // must stay valid and unchanged until then.
    this.handler_.post(new Runnable() {
      public void run() {
        RatingManager_.super.mergeRatingsFromDatabase(cafeteriaId, ratings, myRatings);
      }
    });
  }

  public void getRatings(final int cafeteriaId, final String cafeteriaRatingUid, final List<Day> days)
  {
    // Runs on a worker thread and returns at once; failures reach the default uncaught handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      public void execute() {
        try {
          RatingManager_.super.getRatings(cafeteriaId, cafeteriaRatingUid, days);
        }catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
}
