/*
 * Holds the application context that the bookkeeping code reads its preferences and local
 * broadcasts through; the accessibility service sets it when it connects.
 */
package fun.talrevel.accessibility;

import android.content.Context;

public class AccessibilityLib {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
