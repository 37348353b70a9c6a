/*
 * Shows a grid of brand buttons and a search box over every model in the language's XML data. A
 * brand tap sends that brand's id to ModelsActivity. Typing filters the parsed models into the
 * list. Picking a row first shows a loaded interstitial, then opens the row's url in WebActivity.
 * The ad is loaded in onResume whenever none is held and is cleared once shown, so each held ad is
 * shown at most once.
 */
package com.garvania.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvania.Model;
import com.garvania.ModelsParser;
import com.garvania.MyPrefs;
import com.garvania.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    private LinearLayout content;
    private RecyclerView recycler;
    private ModelsAdapter adapter;
    private SearchView searchView;
    /**
     * Holds every model for the chosen language; filled once in onCreate and searched by showData.
     */
    private ModelsParser parser;
    private ImageButton alfa, audi, bmw, chevrolet, citroen, daewoo, ford, hyundai, kia, lada,
            mazda, mitsubishi, nissan, opel, peugeot, ravon, renault, skoda, suzuki, vw, toyota,
            other;
    /**
     * Null means no ad is ready; set by the load callback and cleared when the ad shows, fails to
     * show or fails to load.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initViews must run first because initListener and initRecycler use the views it finds;
        // initRecycler creates the adapter that the search listener fills.
        initViews();
        initListener();
        initRecycler();

        parser = new ModelsParser();
        // The language picks db_ru or db_eng, the same resource ModelsActivity reads.
        @SuppressLint("ResourceType")
        XmlResourceParser xml = getResources().getXml(
                MyPrefs.isRussianLanguage(this)
                        ? R.xml.db_ru
                        : R.xml.db_eng
        );
        parser.parse(xml);
        // parse reads every event in one pass, so the resource parser can be closed here while the
        // models stay in memory.
        xml.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests a new ad when none is held, so after an ad is shown or a load fails, the next
        // resume tries again.
        if (mInterstitialAd == null) loadInterstitialAd();
    }

    private void initViews() {
        alfa = findViewById(R.id.alfa);
        audi = findViewById(R.id.audi);
        bmw = findViewById(R.id.bmw);
        chevrolet = findViewById(R.id.chevrolet);
        citroen = findViewById(R.id.citroen);
        daewoo = findViewById(R.id.daewoo);
        ford = findViewById(R.id.ford);
        hyundai = findViewById(R.id.hyundai);
        kia = findViewById(R.id.kia);
        lada = findViewById(R.id.lada);
        mazda = findViewById(R.id.mazda);
        mitsubishi = findViewById(R.id.mitsubishi);
        nissan = findViewById(R.id.nissan);
        opel = findViewById(R.id.opel);
        peugeot = findViewById(R.id.peugeot);
        ravon = findViewById(R.id.ravon);
        renault = findViewById(R.id.renault);
        skoda = findViewById(R.id.skoda);
        suzuki = findViewById(R.id.suzuki);
        vw = findViewById(R.id.vw);
        toyota = findViewById(R.id.toyota);
        other = findViewById(R.id.other);
        searchView = findViewById(R.id.search_view);
        recycler = findViewById(R.id.main_recycler);
        content = findViewById(R.id.brand_container);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar title follows the saved language.
        toolbar.setTitle(getString(MyPrefs.isRussianLanguage(this)
                ? R.string.brand_ru
                : R.string.brand_eng
        ));
    }

    private void initListener() {
        // One listener serves all brand buttons and turns the view id into the id_brand value the
        // XML data uses. Tapping bmw, for example, starts ModelsActivity with id_brand 3, which
        // lists only models whose id_brand is 3.
        View.OnClickListener modelListener = view -> {
            int id_brand;
            switch (view.getId()) {
                case R.id.alfa:
                    id_brand = 1;
                    break;
                case R.id.audi:
                    id_brand = 2;
                    break;
                case R.id.bmw:
                    id_brand = 3;
                    break;
                case R.id.chevrolet:
                    id_brand = 4;
                    break;
                case R.id.citroen:
                    id_brand = 5;
                    break;
                case R.id.daewoo:
                    id_brand = 12;
                    break;
                case R.id.ford:
                    id_brand = 13;
                    break;
                case R.id.hyundai:
                    id_brand = 18;
                    break;
                case R.id.kia:
                    id_brand = 15;
                    break;
                case R.id.lada:
                    id_brand = 17;
                    break;
                case R.id.mazda:
                    id_brand = 20;
                    break;
                case R.id.mitsubishi:
                    id_brand = 19;
                    break;
                case R.id.nissan:
                    id_brand = 8;
                    break;
                case R.id.opel:
                    id_brand = 14;
                    break;
                case R.id.peugeot:
                    id_brand = 6;
                    break;
                case R.id.ravon:
                    id_brand = 9;
                    break;
                case R.id.renault:
                    id_brand = 7;
                    break;
                case R.id.skoda:
                    id_brand = 10;
                    break;
                case R.id.suzuki:
                    id_brand = 16;
                    break;
                case R.id.toyota:
                    id_brand = 22;
                    break;
                case R.id.vw:
                    id_brand = 11;
                    break;
                case R.id.other:
                    id_brand = 21;
                    break;
                default:
                    // Views without a mapping start nothing.
                    return;

            }
            Intent intent = new Intent(this, ModelsActivity.class);
            // This key must match the one ModelsActivity reads with getIntExtra.
            intent.putExtra("id_brand", id_brand);
            startActivity(intent);
        };

        alfa.setOnClickListener(modelListener);
        audi.setOnClickListener(modelListener);
        bmw.setOnClickListener(modelListener);
        chevrolet.setOnClickListener(modelListener);
        citroen.setOnClickListener(modelListener);
        daewoo.setOnClickListener(modelListener);
        ford.setOnClickListener(modelListener);
        hyundai.setOnClickListener(modelListener);
        kia.setOnClickListener(modelListener);
        lada.setOnClickListener(modelListener);
        mazda.setOnClickListener(modelListener);
        mitsubishi.setOnClickListener(modelListener);
        nissan.setOnClickListener(modelListener);
        opel.setOnClickListener(modelListener);
        peugeot.setOnClickListener(modelListener);
        ravon.setOnClickListener(modelListener);
        renault.setOnClickListener(modelListener);
        skoda.setOnClickListener(modelListener);
        suzuki.setOnClickListener(modelListener);
        vw.setOnClickListener(modelListener);
        toyota.setOnClickListener(modelListener);
        other.setOnClickListener(modelListener);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting needs no work because the list is already filtered on every change.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // A blank query such as "  " trims to empty and clears the list; passed on, an
                // empty string would be contained in every field and match every model.
                if (!s.trim().equals("")) showData(s);
                else if (adapter != null) adapter.clearItems();
                return true;
            }

        });

    }

    private void initRecycler() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // A tapped row hands its model's url to openInterstitial.
        adapter = new ModelsAdapter(model -> openInterstitial(model.getUrl()));
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
                recycler.getContext(), mLayoutManager.getOrientation());
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        recycler.addItemDecoration(mDividerItemDecoration);
    }

    /**
     * Matches the query as a substring against each text field in turn, ignoring case; ids and url
     * are not searched. The query "x5" matches a model named "X5", but "bmw x5" matches nothing
     * unless a single field contains that whole phrase.
     */
    private void showData(String s) {
        ArrayList<Model> list = new ArrayList<>();
        // The query is normalised the same way as the fields, so the comparison ignores case and
        // outer spaces; toLowerCase uses the default locale.
        s = s.toLowerCase().trim();

        // Each field is lowercased and trimmed before matching, so spaces at a field's edges never
        // block a match.
        for (Model model : parser.getModels())
            if (model.getBrand_name().toLowerCase().trim().contains(s)
                    || model.getBrand_description().toLowerCase().trim().contains(s)
                    || model.getId_model_name().toLowerCase().trim().contains(s)
                    || model.getId_model_description().toLowerCase().trim().contains(s)
                    || model.getId_model_year().toLowerCase().trim().contains(s))
                list.add(model);

        // Replaces the adapter's rows with this query's matches on every keystroke.
        adapter.setItems(list);
    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading runs asynchronously; the ad becomes usable only when onAdLoaded stores it.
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
                        // Leaving the field null lets the next onResume retry.
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * With no ad held, the page opens at once. Otherwise the callback is attached before show, so
     * it captures the url of this particular tap.
     */
    private void openInterstitial(String url) {
        if (mInterstitialAd == null) openUrl(url);
        else {
            mInterstitialAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.e("Interstitial", "The ad was dismissed");
                            // The page opens after the ad is closed, or at once if it fails to
                            // show; a failed ad is dropped like a shown one.
                            openUrl(url);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.e("Interstitial", "The ad failed to show.");
                            // A failed show drops the ad, so later taps open pages directly until
                            // a new ad loads.
                            mInterstitialAd = null;
                            openUrl(url);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Dropping the ad as soon as it shows keeps it from being shown again;
                            // onResume loads the next one.
                            mInterstitialAd = null;
                        }
                    });
            mInterstitialAd.show(this);
        }
    }

    private void openUrl(String url) {
        // URLs that fail URLUtil's check, such as an empty string, open nothing.
        if (URLUtil.isValidUrl(url)) {
            Intent intent = new Intent(this, WebActivity.class);
            // WebActivity receives the address under the "url" extra.
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

}
