// Stand-in for the Umeng push SDK (not served by any registry): no push server reaches this device; the agent only holds the handlers it is given.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) { }
    public void dealWithNotificationMessage(Context context, UMessage msg) { }
    public Notification getNotification(Context context, UMessage msg) { return null; }
}
