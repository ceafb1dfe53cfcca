// Stand-in for the Umeng push SDK (not served by any registry): no push server reaches this device; the agent only holds the handlers it is given.
package com.umeng.message;

import android.content.Context;
import com.umeng.message.api.UPushConnectStateListener;
import com.umeng.message.api.UPushInAppMessageCallback;
import com.umeng.message.api.UPushThirdTokenCallback;

public class PushAgent {
    private static PushAgent instance;
    public UmengMessageHandler messageHandler;
    public UmengNotificationClickHandler notificationClickHandler;
    public UPushInAppMessageCallback inAppMessageCallback;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public void setResourcePackageName(String packageName) { }
    public void setDisplayNotificationNumber(int number) { }
    public void setMessageHandler(UmengMessageHandler handler) { messageHandler = handler; }
    public void setNotificationClickHandler(UmengNotificationClickHandler handler) { notificationClickHandler = handler; }
    public void setThirdTokenCallback(UPushThirdTokenCallback callback) { }
    public void setInAppMessageCallback(UPushInAppMessageCallback callback) { inAppMessageCallback = callback; }
    public void setConnectStateListener(UPushConnectStateListener listener) { }
}
