/*
 * Starts ModelsActivity for a brand id and checks the rows it lists in each language. It then
 * follows a row tap through the interstitial to WebActivity loading the model's page.
 */
package com.garvania.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvania.MyPrefs;
import com.garvania.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModelsActivityTest {

    /**
     * The brand goes in the id_brand extra, the same key MainActivity's buttons fill.
     */
    private static ModelsActivity start(int id_brand) {
        Intent intent = new Intent().putExtra("id_brand", id_brand);
        return Robolectric.buildActivity(ModelsActivity.class, intent).setup().get();
    }

    private static List<String> rows(ModelsActivity activity) {
        RecyclerView recycler = activity.findViewById(R.id.models_recycler);
        List<String> rows = new ArrayList<>();
        // getChildCount counts only rows attached to the RecyclerView, so this reads what is laid
        // out, not every adapter item.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView year = recycler.getChildAt(i).findViewById(R.id.car_year);
            TextView name = recycler.getChildAt(i).findViewById(R.id.car_name);
            rows.add(year.getText() + " " + name.getText());
        }
        return rows;
    }

    @Test
    public void listsTheBrandsModelsInTheChosenLanguage() {
        // This runs before any language is set, so the English list is what the default gives; a
        // new activity is then started to see the Russian names.
        assertEquals(Arrays.asList("2015 Lada Vesta", "2011 Lada Granta", "1977 Lada Niva"),
                rows(start(17)));
        MyPrefs.setLanguage(RuntimeEnvironment.getApplication(), MyPrefs.Language.RUSSIAN);
        assertEquals(Arrays.asList("2015 Лада Веста", "2011 Лада Гранта", "1977 Лада Нива"),
                rows(start(17)));
    }

    @Test
    public void tappedModelOpensItsPageAfterTheAd() {
        ModelsActivity activity = start(22);
        RecyclerView recycler = activity.findViewById(R.id.models_recycler);
        recycler.getChildAt(0).performClick();
        // InterstitialAd.show reports the ad as shown and then dismissed within the call, so this
        // log entry is present right after the click without idling the looper.
        assertTrue(ShadowLog.getLogsForTag("Interstitial").stream()
                .anyMatch(log -> log.msg.equals("The ad was dismissed")));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        String url = "https://en.wikipedia.org/wiki/Toyota_Camry";
        assertEquals(url, intent.getStringExtra("url"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.web_view);
        // getLastLoadedUrl shows that WebActivity passed the url extra unchanged to loadUrl.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }
}
