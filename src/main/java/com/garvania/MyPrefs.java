/*
 * Keeps the chosen interface language in default shared preferences as the enum constant's name.
 * It answers whether Russian is set, which selects the XML data and the toolbar title.
 */
package com.garvania;

import android.content.Context;
import android.preference.PreferenceManager;

public class MyPrefs {

    public static final String LANGUAGE = "language";

    public enum Language {
        ENGLISH,
        RUSSIAN
    }

    public static void setLanguage(Context context, Language language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(LANGUAGE, language.name()).apply();
    }

    public static String getLanguage(Context context) {
        // Falls back to English when nothing is stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(LANGUAGE, Language.ENGLISH.name());
    }

    public static boolean isRussianLanguage(Context context) {
        return getLanguage(context).equals(Language.RUSSIAN.name());
    }

}
