/*
 * Drives MainActivity under Robolectric against AppHarness's local HTTP server. Before each test,
 * serve fills in the server's answers. Each test then starts the app, presses buttons or changes
 * the date spinner, and waits on AppHarness's count of finished Volley requests before checking
 * the fragment, list rows, spinner entries or empty text. The counts given to waitForRequests are
 * totals since startApp, with two expected for each screen opened.
 */
package com.peltetra.footballpredictions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.peltetra.footballpredictions.fragments.fragment1x2.Fragment1X2;
import com.peltetra.footballpredictions.fragments.fragmentbts.FragmentBTS;
import com.peltetra.footballpredictions.fragments.fragmenthc.FragmentHC;
import com.peltetra.footballpredictions.fragments.fragmentht.FragmentHT;
import com.peltetra.footballpredictions.fragments.fragmentover.FragmentOVER;

import java.util.concurrent.CompletableFuture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each job of the app, run through MainActivity against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Market names as the today paths use them; the dated paths use the lower-case form.
     */
    private static final String[] MARKETS = {"1x2", "BTS", "HC", "HT", "UO"};
    private static final String TODAY = "[" + String.format(AppHarness.MATCH, "Betis", "Celta") + "]";

    @Before
    public void serve() throws Exception {
        AppHarness.serve();
        // Only one date is served, so the spinner should hold it after an empty first entry.
        AppHarness.ANSWERS.put("bahis_sky_stat_area_dates", "[{\"m_date\":\"2026-12-18\"}]");
        for (String market : MARKETS) {
            AppHarness.ANSWERS.put("bahis_sky_stat_area/" + market, TODAY);
            // A dated path with an empty date part gets an empty list, not a 404.
            AppHarness.ANSWERS.put("bahis_sky_stat_area_" + market.toLowerCase() + "/", "[]");
            AppHarness.ANSWERS.put("bahis_sky_stat_area_" + market.toLowerCase() + "/2026-12-18",
                    "[" + String.format(AppHarness.MATCH, "Girona", "Alaves") + "]");
        }
    }

    @Test
    public void opensOn1x2AndEachButtonBringsUpItsScreen() {
        MainActivity activity = AppHarness.startApp();
        AppHarness.waitForRequests(2);
        assertTrue(screen(activity) instanceof Fragment1X2);

        int[] buttons = {R.id.button_bts, R.id.button_hc, R.id.button_ht, R.id.button_over, R.id.button_1x2};
        Class<?>[] screens = {FragmentBTS.class, FragmentHC.class, FragmentHT.class, FragmentOVER.class, Fragment1X2.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // The first screen's 2 plus 2 for each screen opened, so i = 0 waits for 4 and the
            // last click, back to 1x2, for 12.
            AppHarness.waitForRequests(2 * (i + 2));
            assertEquals(screens[i], screen(activity).getClass());
        }
    }

    @Test
    public void aScreenLeftBeforeItsAnswersArriveLeavesTheNextOneWorking() {
        // The server now blocks every answer, so the 1x2 screen's requests are still open when BTS
        // replaces it.
        AppHarness.hold = new CompletableFuture<>();
        MainActivity activity = AppHarness.startApp();
        activity.findViewById(R.id.button_bts).performClick();
        // Runs the pending fragment transaction, so BTS takes over before any answer is released.
        shadowOf(Looper.getMainLooper()).idle();
        AppHarness.hold.complete(null);
        // Four: the abandoned 1x2 screen's two and BTS's two. The BTS list must still fill and
        // hide its loading indicator.
        AppHarness.waitForRequests(4);

        assertTrue(screen(activity) instanceof FragmentBTS);
        assertEquals(1, ((ListView) activity.findViewById(R.id.list)).getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_indicator).getVisibility());
    }

    @Test
    public void screen1x2ShowsTodayAndSelectedDate() {
        // MATCH sends 50, 20 and 30 for m_1, m_x and m_2, so the expected cells are shifted by a
        // few points (47 = 50 − 3, 36 = 30 + 6), while the tip "1" is unchanged.
        showsTodayThenSelectedDate(R.id.button_1x2, new int[]{R.id.mprediction1, R.id.mpredictionx, R.id.mprediction2, R.id.mpredictiontips},
                "47", "17", "36", "1");
    }

    @Test
    public void screenBtsShowsTodayAndSelectedDate() {
        showsTodayThenSelectedDate(R.id.button_bts, new int[]{R.id.mpredictionbts, R.id.mpredictionots}, "53", "47");
    }

    @Test
    public void screenHcShowsTodayAndSelectedDate() {
        showsTodayThenSelectedDate(R.id.button_hc, new int[]{R.id.mprediction1, R.id.mpredictionx, R.id.mprediction2},
                "41", "21", "38");
    }

    @Test
    public void screenHtShowsTodayAndSelectedDate() {
        showsTodayThenSelectedDate(R.id.button_ht, new int[]{R.id.mprediction1, R.id.mpredictionx, R.id.mprediction2},
                "45", "32", "23");
    }

    @Test
    public void screenOverShowsTodayAndSelectedDate() {
        showsTodayThenSelectedDate(R.id.button_over, new int[]{R.id.mprediction15, R.id.mprediction25, R.id.mprediction35},
                "72", "52", "33");
    }

    @Test
    public void withoutNetworkTheScreenSaysSoAndStopsLoading() {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the test expects just one finished request, and the screen must
        // show the no-internet text.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppHarness.ANSWERS.clear();
        MainActivity activity = AppHarness.startApp();
        AppHarness.waitForRequests(1);

        assertEquals(activity.getString(R.string.no_internet_connection), emptyText(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.loading_indicator).getVisibility());
    }

    @Test
    public void anErrorForTodaysListShowsNoData() {
        // Every path now answers 404, and both of the screen's failed requests still count as
        // finished.
        AppHarness.ANSWERS.clear();
        MainActivity activity = AppHarness.startApp();
        AppHarness.waitForRequests(2);

        assertEquals(activity.getString(R.string.no_data), emptyText(activity));
    }

    @Test
    public void anEmptyListForTodayShowsNoData() {
        // Only today's 1x2 list is emptied and the dates answer stays, so the empty text must come
        // from the empty list.
        AppHarness.ANSWERS.put("bahis_sky_stat_area/1x2", "[]");
        MainActivity activity = AppHarness.startApp();
        AppHarness.waitForRequests(2);

        assertEquals(activity.getString(R.string.no_data), emptyText(activity));
    }

    private static void showsTodayThenSelectedDate(int button, int[] cells, String... values) {
        MainActivity activity = AppHarness.startApp();
        // The 1x2 screen opens on every start. Pressing any button, even 1x2, brings a new screen
        // that makes two more requests.
        AppHarness.waitForRequests(2);
        activity.findViewById(button).performClick();
        AppHarness.waitForRequests(4);

        ListView list = activity.findViewById(R.id.list);
        assertEquals(1, list.getCount());
        assertEquals("Betis", text(list, R.id.mhome));
        assertEquals("Celta", text(list, R.id.maway));
        for (int i = 0; i < cells.length; i++) {
            assertEquals(values[i], text(list, cells[i]));
        }

        Spinner dates = activity.findViewById(R.id.dates);
        assertEquals(2, dates.getCount());
        assertEquals("", dates.getItemAtPosition(0));
        assertEquals("2026-12-18", dates.getItemAtPosition(1));
        // Robolectric's setSelection(int) calls the listener itself as well as through layout.
        dates.setSelection(1, false);
        // One more request, for the chosen date's list, whose answer holds Girona–Alaves instead
        // of today's match.
        AppHarness.waitForRequests(5);
        assertEquals("Girona", text(list, R.id.mhome));
    }

    private static Object screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String text(ListView list, int cell) {
        // Builds row 0 straight from the adapter with no recycled view, so the check does not
        // depend on the ListView having laid out its rows.
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(cell)).getText().toString();
    }

    private static String emptyText(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.empty_view)).getText().toString();
    }
}
