/*
 * Runs the app at the configured 480 by 800 dp size and saves a PNG of each of the five screens.
 * For each screen it waits for the counted requests as the tests do, then for every visible row's
 * flag, then draws the whole window with native graphics.
 */
package com.peltetra.footballpredictions;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on this machine, not a test: stubs/run-app runs it against the server's
 * stand-in. It opens MainActivity, presses each screen's button in turn and, once the answers and
 * flags have arrived, writes the screen to target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class RunApp {

    @Test
    public void run() throws Exception {
        MainActivity activity = AppHarness.startApp();
        AppHarness.waitForRequests(2);
        // The first press is on 1x2 although that screen is already open. It is replaced by a new
        // one, so the totals are 4, 6, 8, 10 and 12.
        String[] names = {"1x2", "bts", "hc", "ht", "over"};
        int[] buttons = {R.id.button_1x2, R.id.button_bts, R.id.button_hc, R.id.button_ht, R.id.button_over};
        File folder = new File("target/screens");
        folder.mkdirs();
        for (int i = 0; i < names.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            AppHarness.waitForRequests(2 * (i + 2));
            ListView list = activity.findViewById(R.id.list);
            // waitUntil's result is not checked, so after ten seconds without flags the screen is
            // saved as it is.
            AppHarness.waitUntil(() -> flagsShown(list));

            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(folder, names[i] + ".png"))) {
                // PNG is lossless, so the quality of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("wrote target/screens/" + names[i] + ".png: " + list.getCount() + " rows");
        }
    }

    /**
     * True only when at least one row is laid out and every laid-out row's country image has a
     * drawable. Rows out of view are not checked.
     */
    private static boolean flagsShown(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((ImageView) list.getChildAt(i).findViewById(R.id.mcountry)).getDrawable() == null) {
                return false;
            }
        }
        return list.getChildCount() > 0;
    }
}
