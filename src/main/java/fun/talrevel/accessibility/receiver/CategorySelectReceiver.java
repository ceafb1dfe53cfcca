/*
 * Declares the action and extra keys for a category selection broadcast; onReceive does nothing
 * with what it receives.
 */
package fun.talrevel.accessibility.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CategorySelectReceiver extends BroadcastReceiver {

    /**
     * These are public names that other code can use to build or match this broadcast and its
     * extras.
     */
    public static final String ACTION_SELECT_EVENT = "action_select_event";
    public static final String EXTRA_CATE_ID =  "extra_cate_id";
    public static final String EXTRA_CATE_TYPE =  "extra_cate_type";
    public static final String EXTRA_IS_OUT =  "extra_is_out";

    public CategorySelectReceiver() {}

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
