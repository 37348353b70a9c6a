/*
 * Offers two language buttons; a tap saves the choice through MyPrefs and starts MainActivity,
 * which reads it when created.
 */
package com.garvania.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garvania.MyPrefs;
import com.garvania.R;
import com.google.android.gms.ads.MobileAds;

public class LanguagesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_languages);

        // The ads SDK is started here; the other activities load interstitials without
        // initializing it.
        MobileAds.initialize(getApplicationContext());

        findViewById(R.id.ivEnglish).setOnClickListener(view -> {
            // apply updates the in-memory preferences at once, so MainActivity already sees the
            // new value.
            MyPrefs.setLanguage(this, MyPrefs.Language.ENGLISH);
            startMainActivity();
        });

        findViewById(R.id.ivRussian).setOnClickListener(view -> {
            MyPrefs.setLanguage(this, MyPrefs.Language.RUSSIAN);
            startMainActivity();
        });

    }

    private void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }
}
