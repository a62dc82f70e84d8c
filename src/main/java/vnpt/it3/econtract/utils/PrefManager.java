/*
 * Wraps one private SharedPreferences file for string values.
 */
package vnpt.it3.econtract.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's key-value store: the saved token and InputData live here as JSON strings.
 */
public class PrefManager {
    private static final String PREF_NAME = "econtract_sdk";
    private final SharedPreferences preferences;

    public PrefManager(Context context) {
        // The application context is used, so the manager holds no reference to an activity.
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key gives an empty string.
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, without reporting a
        // failure.
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
