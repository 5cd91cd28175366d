package com.briterix.foi.Utilities;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Applies the stored language to a context.
 */
public class LocaleHelper {

    /**
     * Returns a context whose configuration carries the language stored in AppSharedPreference.
     */
    public static Context onAttach(Context context) {
        AppSharedPreference preference = AppSharedPreference.getmInstance();
        preference.initialize(context);
        Locale locale = new Locale(preference.getLanguage());
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }
}
