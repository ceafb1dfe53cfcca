/*
 * Reads and writes the app's shared preferences through the context held by AccessibilityLib.
 */
package fun.talrevel.accessibility.util;

import android.content.Context;
import android.content.SharedPreferences;

import fun.talrevel.accessibility.AccessibilityLib;

public class SPUtil {
    private static final String NAME = "accessibility";

    private static SharedPreferences sp() {
        // AccessibilityLib.init must have run first. Before that the context is null, and every
        // read or write here throws NullPointerException.
        return AccessibilityLib.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background; reads in this process see the new value at once.
        sp().edit().putString(key, value).apply();
    }
}
