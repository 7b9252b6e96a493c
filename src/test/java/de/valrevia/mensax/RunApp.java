/*
 * Starts MainActivity and lets background work and main-thread posts finish. It then prints the
 * status, the list rows and any open dialog, and for each tap text taps once and prints again.
 * Taps are matched by substring: dialog items first, then cafeteria rows, then meal rows.
 */
package de.valrevia.mensax;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app against the server stand-in (stubs/server/serve) and prints its screen; each
 * value of -Dtaps taps the first shown row, or dialog item, that contains it. Not a test: surefire
 * runs it only when asked, with -Dtest=RunApp.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        print(activity);
        // Taps are comma-separated and trimmed, and blank ones are skipped. For example,
        // -Dtaps="Mensa Campus,Vegetable curry" picks that cafeteria and then opens the rating
        // dialog for that meal.
        for (String text : System.getProperty("taps", "").split(",")) {
            if (!text.trim().isEmpty()) {
                System.out.println("> tap \"" + text.trim() + "\"");
                tap(activity, text.trim());
                settle();
                print(activity);
            }
        }
    }

    private static void settle() throws InterruptedException {
        // Thirty rounds of idling the main looper and sleeping 100 ms give about three seconds for
        // downloads to finish and for their UI-thread posts to run.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static AlertDialog openDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog can still be fetched after it is dismissed, so only a showing one
        // counts.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void print(MainActivity activity) {
        System.out.println("status: " + ((TextView) activity.findViewById(R.id.status)).getText());
        for (int id : new int[] {R.id.cafeterias, R.id.meals}) {
            ListView list = (ListView) activity.findViewById(id);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                System.out.println((id == R.id.meals ? "  meal: " : "  cafeteria: ") + list.getAdapter().getItem(i));
            }
        }
        if (openDialog() != null) {
            for (CharSequence item : shadowOf(openDialog()).getItems()) {
                System.out.println("  dialog: " + item);
            }
        }
    }

    private static void tap(MainActivity activity, String text) {
        // While a dialog is open its items are matched first, so a text that fits both a dialog
        // item and a row picks the item.
        if (openDialog() != null) {
            CharSequence[] items = shadowOf(openDialog()).getItems();
            for (int i = 0; i < items.length; i++) {
                if (items[i].toString().contains(text)) {
                    shadowOf(openDialog()).clickOnItem(i);
                    return;
                }
            }
        }
        // Cafeteria rows are searched before meal rows, and the first row containing the text is
        // clicked.
        for (int id : new int[] {R.id.cafeterias, R.id.meals}) {
            ListView list = (ListView) activity.findViewById(id);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (String.valueOf(list.getAdapter().getItem(i)).contains(text)) {
                    list.performItemClick(null, i, i);
                    return;
                }
            }
        }
        // Nothing is tapped in this case, and run goes on with the next text.
        System.out.println("no row contains \"" + text + "\"");
    }
}
