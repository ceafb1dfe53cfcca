/*
 * Flips the shared NotificationUtil.isRunning flag on each broadcast and redraws the notification
 * so it shows the new state.
 */
package fun.talrevel.accessibility.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fun.talrevel.accessibility.util.NotificationUtil;

/**
 * 侦听点击 开关状态的广播接收器
 */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // AccountAccessibilityService.onAccessibilityEvent returns at once while this flag is
        // false.
        NotificationUtil.isRunning = !NotificationUtil.isRunning;
        NotificationUtil.updateNotification();
    }
}
