// Stand-in for the Umeng push SDK (not served by any registry): no push server reaches this device; the agent only holds the handlers it is given.
package com.umeng.message;

import android.content.Context;
import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dismissNotification(Context context, UMessage msg) { }
    public void launchApp(Context context, UMessage msg) { }
    public void openActivity(Context context, UMessage msg) { }
    public void openUrl(Context context, UMessage msg) { }
}
