/*
 * Handles a widget launch without showing a layout: it returns a result carrying the widget id,
 * passes a fixed list of four expense categories to AccountServiceWrap.sendWidgetToDesktop, and
 * finishes at once.
 */
package fun.talrevel.accessibility.ui.activity;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import fun.talrevel.accessibility.service.account.wrap.AccountServiceWrap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WidgetActivity extends Activity {

    /**
     * JSON array of four built-in categories, all with type 1 and is_user 0, each with icon_id
     * equal to its cid.
     */
    @NotNull
    private String categories = "[\n" +
            "    {\"cid\": 1, \"cate_name\":\"餐饮\", \"type\":1, \"icon_id\": 1, \"is_user\": 0},\n" +
            "    {\"cid\": 25, \"cate_name\":\"购物\", \"type\":1, \"icon_id\": 25, \"is_user\": 0},\n" +
            "    {\"cid\": 14, \"cate_name\":\"日用\", \"type\":1, \"icon_id\": 14, \"is_user\": 0},\n" +
            "    {\"cid\": 7, \"cate_name\":\"交通\", \"type\":1, \"icon_id\": 7, \"is_user\": 0}\n" +
            "]";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // Swaps the launch intent for an empty one that holds only the widget id, which then
            // serves as the result data.
            this.setIntent(new Intent());
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            Intent intent = this.getIntent();
            if (intent != null) {
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            }
            // The later setResult(RESULT_OK) replaces this result; without extras, the original
            // launch intent is what gets returned.
            this.setResult(RESULT_CANCELED, this.getIntent());
        }

        AccountServiceWrap.sendWidgetToDesktop(this, categories);

        this.setResult(RESULT_OK, getIntent());

        finish();
    }
}
