/*
 * Lists the models of one brand, whose id arrives in the launching intent. On creation it parses
 * the language's XML data afresh with its own ModelsParser and keeps only that brand's models in
 * the adapter. Row taps work as in MainActivity: a held interstitial is shown first, and the
 * model's url opens in WebActivity once the ad closes or fails to show.
 */
package com.garvania.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvania.ModelsParser;
import com.garvania.MyPrefs;
import com.garvania.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class ModelsActivity extends AppCompatActivity {

    private ModelsAdapter adapter;
    /**
     * Null when no ad is ready; loaded in onResume and cleared once shown or after a failed load
     * or show.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_models);
        // initRecycler must come before setData, which fills the adapter that initRecycler
        // creates.
        initRecycler();
        setData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retries the load on each resume while no ad is held, including after one was shown.
        if (mInterstitialAd == null) loadInterstitialAd();
    }

    private void initRecycler() {
        RecyclerView recycler = findViewById(R.id.models_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Each tapped row sends its model's url to openInterstitial.
        adapter = new ModelsAdapter(model -> openInterstitial(model.getUrl()));
        DividerItemDecoration divider = new DividerItemDecoration(recycler.getContext(),
                manager.getOrientation());
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        recycler.addItemDecoration(divider);
    }

    private void setData() {
        @SuppressLint("ResourceType")
        XmlResourceParser xml = getResources().getXml(
                MyPrefs.isRussianLanguage(this)
                        ? R.xml.db_ru
                        : R.xml.db_eng
        );
        ModelsParser parser = new ModelsParser();
        // When parsing fails, the list is left empty rather than showing a partial brand list.
        if (parser.parse(xml)) {
            // Without the extra the id is 0, so only models whose id_brand is 0 are listed.
            int id_brand = getIntent().getIntExtra("id_brand", 0);
            // getModels returns a new filtered list, so the parser's full list is never shown
            // here.
            adapter.setItems(parser.getModels(id_brand));
        }
    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The request is asynchronous; only onAdLoaded makes the ad usable.
        InterstitialAd.load(this, getString(R.string.admob_interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.w("Interstitial", "Loaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.e("Interstitial", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }

    private void openInterstitial(String url) {
        // Opens at once when no ad is held; otherwise the callback attached here carries this
        // row's url until the ad closes or fails.
        if (mInterstitialAd == null) openUrl(url);
        else {
            mInterstitialAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.e("Interstitial", "The ad was dismissed");
                            // Runs after dismissal; a failed show drops the ad and opens at once.
                            openUrl(url);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.e("Interstitial", "The ad failed to show.");
                            mInterstitialAd = null;
                            openUrl(url);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Clearing on show stops the same ad from being shown twice.
                            mInterstitialAd = null;
                        }
                    });
            mInterstitialAd.show(this);
        }
    }

    private void openUrl(String url) {
        // Addresses that fail URLUtil's check open nothing.
        if (URLUtil.isValidUrl(url)) {
            Intent intent = new Intent(this, WebActivity.class);
            // Passed to WebActivity under the "url" key, as in MainActivity.
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

}
