/*
 * Lets library code call the host app's AccountService without a compile-time link. service()
 * loads the implementation class by name through reflection the first time it is needed, and
 * account and sendScreenshot forward to that instance. sendWidgetToDesktop does not use the
 * service: it parses a JSON category array with Gson and writes up to four categories into the
 * widget layout through RemoteViews.
 */
package fun.talrevel.accessibility.service.account.wrap;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import com.google.gson.Gson;

import fun.talrevel.accessibility.R;
import fun.talrevel.accessibility.model.bean.BillCategory;
import fun.talrevel.accessibility.service.account.AccountService;

/**
 * Reaches the app's account service from this library. The app's implementation is created once,
 * by name, on first use, so every caller shares the one instance.
 */
public class AccountServiceWrap {
    private static final String IMPL = "fun.talrevel.bee.service.AccountServiceImpl";
    private static final int[] WIDGET_ITEMS = {R.id.tv_category_1, R.id.tv_category_2, R.id.tv_category_3, R.id.tv_category_4};
    /**
     * This cache is written only inside the synchronized service(), so concurrent first calls
     * still create a single instance.
     */
    private static AccountService service;

    private static synchronized AccountService service() {
        if (service == null) {
            try {
                // The implementation needs a no-argument constructor. A missing class or
                // constructor becomes an IllegalStateException, the field stays null, and the next
                // call tries again.
                service = (AccountService) Class.forName(IMPL).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no account service in this app", e);
            }
        }
        return service;
    }

    public static void account(Context context, int cateType, int cateId, int bookCid, int bookUserId, int assetCid, String price, String desc, long timeStamp) {
        service().account(context, cateType, cateId, bookCid, bookUserId, assetCid, price, desc, timeStamp);
    }

    public static void sendScreenshot(Context context, String base64Img) {
        service().sendScreenshot(context, base64Img);
    }

    /** Shows the given categories (a JSON array) on every desktop widget of the app. */
    public static void sendWidgetToDesktop(Context context, String categories) {
        BillCategory[] list = new Gson().fromJson(categories, BillCategory[].class);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_widget_account);
        // The loop stops at the shorter of the slots and the categories. With 6 categories only
        // the first 4 are shown; with 2, slots 3 and 4 keep the layout's own contents.
        for (int i = 0; i < WIDGET_ITEMS.length && i < list.length; i++) {
            views.setTextViewText(WIDGET_ITEMS[i], list[i].getCateName());
            // Each slot's icon is set as its top compound drawable; the zeros leave left, right
            // and bottom empty.
            views.setTextViewCompoundDrawables(WIDGET_ITEMS[i], 0, list[i].getWidgetDrawable(context), 0, 0);
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(context.getPackageName(), "android.appwidget.AppWidgetProvider")), views);
    }
}
