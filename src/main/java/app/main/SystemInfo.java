/*
 * Static device details: an OS label and a two-value language code.
 */
package app.main;

import android.os.Build;

import java.util.Locale;

public final class SystemInfo {

    /**
     * Computed once, when the class loads, from the SDK level; for example, SDK 33 gives "Android
     * 33".
     */
    public static final String osVersionLabel = "Android " + Build.VERSION.SDK_INT;

    public static String getLanguageCode() {
        String language = Locale.getDefault().getLanguage().toLowerCase();
        // Any language other than French falls back to "en"; for example, "de" gives "en".
        return ("fr".equals(language)) ?  "fr" : "en";
    }
}
