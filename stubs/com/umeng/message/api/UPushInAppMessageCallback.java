// Stand-in for the Umeng push SDK (not served by any registry): no push server reaches this device; the agent only holds the handlers it is given.
package com.umeng.message.api;

import android.content.Context;
import com.umeng.message.entity.UMessage;

public interface UPushInAppMessageCallback {
    void onShow(Context context, UMessage msg);
    void onClick(Context context, UMessage msg);
    void onDismiss(Context context, UMessage msg);
}
