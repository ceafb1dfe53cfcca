/*
 * Watches accessibility events from the Alipay and WeChat apps. When the parser finds a successful
 * bill on screen, it adds an overlay view and opens AccountActivity with that bill. A window state
 * change removes the overlay and forgets the last bill. Content changes are throttled to one per
 * 500 ms and run 100 ms later on the main looper. All of this is gated by
 * NotificationUtil.isRunning.
 */
package fun.talrevel.accessibility.service.accessbility;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import fun.talrevel.accessibility.AccessibilityLib;
import fun.talrevel.accessibility.R;
import fun.talrevel.accessibility.model.bean.Bill;
import fun.talrevel.accessibility.model.repositorys.PlatformRepository;
import fun.talrevel.accessibility.ui.activity.AccountActivity;
import fun.talrevel.accessibility.util.AccessibilityEventParser;
import fun.talrevel.accessibility.util.NotificationUtil;
import fun.talrevel.accessibility.util.OverlayPermissionUtil;

import java.util.Map;

public class AccountAccessibilityService extends AccessibilityService {
    /**
     * Set in onCreate so that static callers such as createNotification can reach the running
     * service; it is null before the service is created and after it is destroyed.
     */
    public static AccountAccessibilityService m_this;
    /**
     * Reset to false in onCreate and set to true only once onServiceConnected runs.
     */
    public static boolean isConnected = false;
    /**
     * In milliseconds; a content-change event within this span of the last accepted one is
     * dropped.
     */
    private static final long MIN_PROCESS_INTERVAL = 500;
    private static final String TAG = "accessibility";

    // Constants for package names
    private static final String PACKAGE_ALIPAY = "com.eg.android.AlipayGphone";
    private static final String PACKAGE_WECHAT = "com.tencent.mm";

    private View windowView;
    private boolean isParsing = false;
    /**
     * Tracks whether windowView was added to the WindowManager, so showWindow adds it only once
     * and removeWindow removes it only once.
     */
    private boolean isAttachedToWindow = false;
    private long lastProcessTime = 0;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the pending delayed task, so a newer accepted event can cancel it before posting its
     * own.
     */
    private Runnable contentChangeProcessor = null;
    /**
     * The bill last sent to AccountActivity. An equal bill found again is not shown until a window
     * state change clears this.
     */
    private Bill lastBill;


    private void clearPaySuccessRecord() {
        if (lastBill != null) {
            lastBill = null;
        }
    }

    public static void createNotification(boolean on_off) {
        if (on_off)
            NotificationUtil.createNotification(m_this);
        else
            NotificationUtil.removeNotification(m_this);
    }

    private void initWindowView () {
        windowView = LayoutInflater.from(this).inflate(R.layout.layout_window_account, null);
    }

    private void processContentChange(String packageName) {
        isParsing = true;
        try {
            AccessibilityNodeInfo rootNode = getRootInActiveWindow();
            if (rootNode == null) {
                Log.e(TAG, "Root node is null");
                return;
            }

            // The switches are read fresh on each pass, and a missing key counts as off.
            Map<String, Integer> platform = PlatformRepository.getInstance().getPlatform();
            Integer wx_on = platform.get("weixin");
            // Process WeChat content
            if (packageName.equals(PACKAGE_WECHAT) && wx_on != null && wx_on == 1) {
                Bill nowBill = AccessibilityEventParser.isWechatBill(rootNode);
                if (nowBill != null && nowBill.isSuccess()) {
                    Log.e(TAG, "微信: " + nowBill);
                    showFloatingWindow(nowBill);
                    return;
                }
            }

            // Process Alipay content
            Integer alipay_enable = platform.get("alipay");
            if (packageName.equals(PACKAGE_ALIPAY) && alipay_enable != null && alipay_enable == 1) {
                Bill nowBill = AccessibilityEventParser.isAliPayBill(rootNode);
                if (nowBill != null && nowBill.isSuccess()) {
                    Log.e(TAG, "支付宝: " + nowBill);
                    showFloatingWindow(nowBill);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in processContentChange: " + e.getMessage());
        } finally {
            // Cleared here whether parsing succeeds, returns early or throws.
            isParsing = false;
        }
    }

    private boolean shouldProcessEvent() {
        long currentTime = System.currentTimeMillis();
        // With lastProcessTime starting at 0, events at 0, 300 and 600 ms past the first accepted
        // one give true, false, true. This is because a rejected event does not move
        // lastProcessTime.
        if (currentTime - lastProcessTime < MIN_PROCESS_INTERVAL) {
            return false;
        }
        lastProcessTime = currentTime;
        return true;
    }

    private void showFloatingWindow(Bill nowBill) {
        Log.e(TAG, "showFloatingWindow");
        if (lastBill != null) {
            // A bill equal to the one last opened is ignored, so repeated content changes on the
            // same success screen open the activity once.
            if (lastBill.equals(nowBill)) return;
        }
        showWindow();
        Handler handler = new Handler(Looper.getMainLooper());
        // AccountActivity starts 100 ms after the overlay is added. FLAG_ACTIVITY_NEW_TASK is
        // needed because the start comes from a service, and lastBill is recorded only when the
        // activity starts.
        handler.postDelayed(() -> {
            Intent intent = new Intent(this, AccountActivity.class);
            intent.putExtra("key_extra_bill", nowBill);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
            lastBill = nowBill;
        }, 100);
    }

    private void showWindow() {
        if (!isAttachedToWindow && Settings.canDrawOverlays(this)) {
            WindowManager windowManager = (WindowManager) this.getSystemService(
                    WINDOW_SERVICE);
            // A wrap-content, non-focusable overlay of type TYPE_APPLICATION_OVERLAY, so key input
            // still reaches the app below; adding it needs the draw-over-apps permission, and
            // without it the bill opens with no overlay.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,

                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSPARENT);

            windowManager.addView(windowView, layoutParams);
            isAttachedToWindow = true;
        }
    }




    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Nothing is handled while the notification toggle has turned processing off.
        if (!NotificationUtil.isRunning) return;

        String packageName = AccessibilityEventParser.parsePackageName(event);
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        switch (event.getEventType()) {
            // Moving to another screen removes the overlay and forgets lastBill, so the same bill
            // can be shown again later.
            case AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED:
                Log.e(TAG, "TYPE_WINDOW_STATE_CHANGED  " + packageName);
                removeWindow();
                clearPaySuccessRecord();
                break;

            case AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED:
                // Only events that pass the throttle are scheduled. Any older pending task is
                // cancelled first, and processing runs 100 ms later on the main looper.
                if (!isParsing && shouldProcessEvent()) {
                    if (contentChangeProcessor != null) {
                        handler.removeCallbacks(contentChangeProcessor);
                    }

                    contentChangeProcessor = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                processContentChange(packageName);
                            } catch (Exception e) {
                                Log.e(TAG, "Error processing content change: " + e.getMessage());
                            } finally {
                                isParsing = false;
                            }
                        }
                    };

                    handler.postDelayed(contentChangeProcessor, 100);
                }
                break;
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        isConnected = false;
        m_this = this;
        Log.e("accessibility", "启动成功");
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        removeWindow();
        m_this = null;
        super.onDestroy();
    }

    @Override
    public void onInterrupt() {
        Log.e(TAG, "onInterrupt");
    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        Log.e(TAG, "onServiceConnected : 连接成功");
        isConnected = true;
        // Inflates the overlay used by showWindow and initializes the library with the application
        // context. The notification is posted only if the permission check passes.
        initWindowView();
        AccessibilityLib.init(getApplicationContext());
        if (OverlayPermissionUtil.hasNotificationPermission(m_this)) {
            NotificationUtil.createNotification(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand");
        return START_STICKY;
    }

    public void removeWindow() {
        Log.e(TAG, "removeWindow");
        WindowManager windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        // Guarded by both the local flag and the view's own attach state, so calling it when
        // nothing is shown, as onDestroy and every window change do, does nothing.
        if (windowManager != null && windowView != null && isAttachedToWindow && windowView.isAttachedToWindow()) {
            windowManager.removeView(windowView);
            isAttachedToWindow = false;
        }
    }
}
