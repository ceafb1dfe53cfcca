/*
 * Static helpers that read display metrics and a system dimension from a Context's resources,
 * convert pixels to dp and detach a view; each call reads the metrics afresh.
 */
package fun.talrevel.bee.groMore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Screen sizes the splash ad asks for, and detaching an ad view before it is shown again. */
public class UIUtils {
    public static float getStatusBarHeight(Context context) {
        // getIdentifier answers 0 when no such dimension exists, which gives a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static float getScreenWidthDp(Context context) {
        return px2dip(context, getScreenWidthInPx(context));
    }

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float px2dip(Context context, float px) {
        // For example, 1080 px at density 3.0 gives 360 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static void removeFromParent(View view) {
        // A null view, or one whose parent is not a ViewGroup, is left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
