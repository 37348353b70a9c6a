/*
 * Walks the start-up path for each language: it resolves the app's launcher activity and taps a
 * flag. It then checks that the choice is saved in MyPrefs and that the MainActivity it opens
 * shows the brand title in that language.
 */
package com.garvania.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.garvania.MyPrefs;
import com.garvania.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguagesActivityTest {

    @Test
    public void launcherOpensMainActivityInTheChosenLanguage() throws Exception {
        assertChoice(R.id.ivRussian, MyPrefs.Language.RUSSIAN, R.string.brand_ru);
        assertChoice(R.id.ivEnglish, MyPrefs.Language.ENGLISH, R.string.brand_eng);
    }

    /**
     * Class.forName returns Class<?>, so the cast to an Activity class is unchecked.
     */
    @SuppressWarnings("unchecked")
    private void assertChoice(int choice, MyPrefs.Language language, int title) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.garvania");
        Class<? extends Activity> launcher = (Class<? extends Activity>)
                Class.forName(launch.getComponent().getClassName());
        // Fails if the launch intent for the package stops resolving to LanguagesActivity.
        assertEquals(LanguagesActivity.class, launcher);

        Activity languages = Robolectric.buildActivity(launcher, launch).setup().get();
        languages.findViewById(choice).performClick();
        // The English call runs second and replaces the Russian value the first call stored, so
        // this also checks that a later choice overwrites an earlier one.
        assertEquals(language.name(), MyPrefs.getLanguage(context));

        Intent next = shadowOf(languages).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals(context.getString(title), toolbar.getTitle());
    }
}
