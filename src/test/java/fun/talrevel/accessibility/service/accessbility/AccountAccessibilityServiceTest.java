/*
 * Drives AccountAccessibilityService with fake window trees and checks the Bill it hands to
 * AccountActivity. Each test lays the screen texts out as children of one root node and sends a
 * window-content-changed event under an app package. It then advances the main looper and reads
 * the "key_extra_bill" extra of the activity the service started. When no activity was started,
 * the result is null.
 */
package fun.talrevel.accessibility.service.accessbility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fun.talrevel.accessibility.model.bean.Bill;
import fun.talrevel.accessibility.ui.activity.AccountActivity;
import fun.talrevel.accessibility.util.NotificationUtil;

@RunWith(RobolectricTestRunner.class)
public class AccountAccessibilityServiceTest {
    private AccountAccessibilityService service;

    @Before
    public void connect() {
        // All three are set before onServiceConnected. The last test shows that isRunning false
        // yields no bill, and the first test's single overlay needs drawing to be allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        NotificationUtil.isRunning = true;
        ShadowSettings.setCanDrawOverlays(true);
        service = Robolectric.buildService(AccountAccessibilityService.class).create().get();
        // create() only runs onCreate, so the connect callback that the system would deliver is
        // called by hand.
        service.onServiceConnected();
    }

    /** Shows the texts as the active window of the app, and returns the bill AccountActivity was opened with. */
    private Bill read(String packageName, String... texts) {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        for (String text : texts) {
            AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
            node.setText(text);
            shadowOf(root).addChild(node);
        }
        // The service reads this tree through getRootInActiveWindow.
        shadowOf(service).setRootInActiveWindow(root);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        event.setPackageName(packageName);
        service.onAccessibilityEvent(event);
        // Moves the looper clock on 600 ms, so work the service posts with a delay up to that long
        // runs before the started activity is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent started = shadowOf(service).getNextStartedActivity();
        if (started == null) return null;
        assertEquals(AccountActivity.class.getName(), started.getComponent().getClassName());
        return (Bill) started.getSerializableExtra("key_extra_bill");
    }

    private static long seconds(String time) {
        try {
            // Parses in the JVM's default zone and divides milliseconds by 1000, matching the
            // seconds getTimeStamp returns for a screen time read in the same zone.
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000;
        } catch (java.text.ParseException e) {
            throw new AssertionError(e);
        }
    }

    private int overlays() {
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        // Each overlay the service adds through the window manager shows up here as one view.
        return windows.getViews().size();
    }

    @Test
    public void wechatPaymentBecomesBillWithOverlay() {
        Bill bill = read("com.tencent.mm", "美宜佳", "-12.50", "当前状态", "支付成功", "支付时间", "2026年12月24日 08:30:00",
                "商品", "咖啡", "商户全称", "美宜佳便利店", "支付方式", "零钱", "交易单号", "4200001");
        // The "-12.50" on screen becomes a positive price of 12.5, and the text after "商品" becomes
        // the description.
        assertEquals(12.5f, bill.getPrice(), 0f);
        assertEquals("咖啡", bill.getDesc());
        assertEquals(seconds("2026-12-24 08:30:00"), bill.getTimeStamp());
        assertEquals(1, overlays());
    }

    @Test
    public void withoutOverlayRightBillStillOpens() {
        ShadowSettings.setCanDrawOverlays(false);
        Bill bill = read("com.tencent.mm", "美宜佳", "-12.50", "当前状态", "支付成功", "支付时间", "2026年12月24日 08:30:00",
                "商品", "咖啡", "商户全称", "美宜佳便利店", "支付方式", "零钱", "交易单号", "4200001");
        assertEquals(12.5f, bill.getPrice(), 0f);
        // With drawing refused, no view is added, yet the price still reaches the opened bill.
        assertEquals(0, overlays());
    }

    /** A screen read before its last value shows: the bill is read up to there. */
    @Test
    public void wechatScreenCutOffAfterLastLabelStillGivesBill() {
        Bill refund = read("com.tencent.mm", "美宜佳", "+5.00", "退款状态", "已退款", "退款方式", "零钱", "退款单号", "5000",
                "原订单", "本服务由财付通提供", "退款时间");
        // The "+5.00" of this screen is read as a price of 5.
        assertEquals(5f, refund.getPrice(), 0f);
    }

    @Test
    public void alipayScreenCutOffAfterLastLabelStillGivesBill() {
        Bill alipay = read("com.eg.android.AlipayGphone", "账单详情", "星巴克", "支出36.00元", "交易成功", "付款方式", "花呗",
                "商品说明", "拿铁", "支付时间");
        assertEquals("拿铁", alipay.getDesc());
    }

    @Test
    public void alipayPaymentBecomesBill() {
        Bill bill = read("com.eg.android.AlipayGphone", "账单详情", "星巴克", "支出36.00元", "交易成功", "付款方式", "花呗",
                "商品说明", "拿铁", "支付时间", "2026-12-24 09:15:00");
        // The number is cut out of "支出36.00元", with the text around it, to give 36.
        assertEquals(36f, bill.getPrice(), 0f);
        assertEquals("拿铁", bill.getDesc());
        assertEquals(seconds("2026-12-24 09:15:00"), bill.getTimeStamp());
    }

    @Test
    public void noPriceOrToggledOffMakesNoBill() throws Exception {
        // No text here has the form of an amount, so no activity starts and read returns null.
        assertNull(read("com.tencent.mm", "支付成功", "美宜佳", "谢谢惠顾"));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // By now the service has posted a notification; sending its content intent switches
        // NotificationUtil.isRunning to false.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, NotificationUtil.isRunning);
        // While reading is off, even a "¥5.00" amount gives no bill and no overlay.
        assertNull(read("com.tencent.mm", "支付成功", "美宜佳", "¥5.00"));
        assertEquals(0, overlays());
    }
}
