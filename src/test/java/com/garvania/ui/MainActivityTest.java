/*
 * Drives MainActivity through its brand buttons, its search box and a tap on a result. It reads
 * the started intents from Robolectric's shadow instead of launching them.
 */
package com.garvania.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.garvania.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit creates a new test instance for each method, so every test gets a freshly created
     * activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void brandButtonsOpenTheirBrandsModels() {
        // Pairs each button id with the id_brand it must send, numbered 1 to 22.
        int[][] brands = {{R.id.alfa, 1}, {R.id.audi, 2}, {R.id.bmw, 3}, {R.id.chevrolet, 4},
                {R.id.citroen, 5}, {R.id.peugeot, 6}, {R.id.renault, 7}, {R.id.nissan, 8},
                {R.id.ravon, 9}, {R.id.skoda, 10}, {R.id.vw, 11}, {R.id.daewoo, 12},
                {R.id.ford, 13}, {R.id.opel, 14}, {R.id.kia, 15}, {R.id.suzuki, 16},
                {R.id.lada, 17}, {R.id.hyundai, 18}, {R.id.mitsubishi, 19}, {R.id.mazda, 20},
                {R.id.other, 21}, {R.id.toyota, 22}};
        for (int[] brand : brands) {
            activity.findViewById(brand[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(ModelsActivity.class.getName(), intent.getComponent().getClassName());
            // The default of 0 matches no expected id, so a missing extra fails.
            assertEquals(brand[1], intent.getIntExtra("id_brand", 0));
        }
    }

    @Test
    public void searchMatchesAnyFieldIgnoringCaseAndBlankClears() {
        SearchView searchView = activity.findViewById(R.id.search_view);
        RecyclerView recycler = activity.findViewById(R.id.main_recycler);
        String[] queries = {"ToYoTa", "korea", "Model 3", "CROSSOVER", "2015", "  "};
        // Expected row counts, index for index: mixed-case "ToYoTa" finds 2, and the
        // whitespace-only query leaves 0 rows.
        int[] counts = {2, 3, 1, 7, 5, 0};
        for (int i = 0; i < queries.length; i++) {
            searchView.setQuery(queries[i], false);
            // Runs any work the query change posted to the main looper before the rows are
            // counted.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(queries[i], counts[i], recycler.getAdapter().getItemCount());
        }
    }

    @Test
    public void resultOpensAndTheAdIsDroppedWhenTheAdFailsToShow() throws Exception {
        // Drains main-looper work queued during setup, so nothing still pending runs after the
        // fake ad is put in place.
        shadowOf(Looper.getMainLooper()).idle();
        Field ad = MainActivity.class.getDeclaredField("mInterstitialAd");
        ad.setAccessible(true);
        // Through reflection, swaps the private ad for one whose show() reports a failure to show
        // straight away, with no shown or dismissed event.
        ad.set(activity, new InterstitialAd() {
            private FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                callback.onAdFailedToShowFullScreenContent(new AdError("not ready"));
            }
        });
        SearchView searchView = activity.findViewById(R.id.search_view);
        searchView.setQuery("Camry", false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = activity.findViewById(R.id.main_recycler);
        recycler.getChildAt(0).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://en.wikipedia.org/wiki/Toyota_Camry", intent.getStringExtra("url"));
        // On the failure path the activity must both open the result's page and clear the ad
        // field.
        assertNull(ad.get(activity));
    }
}
