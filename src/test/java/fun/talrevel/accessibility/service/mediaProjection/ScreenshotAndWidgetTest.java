/*
 * Tests the screen-capture path and the account widget under Robolectric. Setup clears
 * AccessibilityLib's static context, builds MediaProjectionService and empties the static list of
 * scripts the bridge has evaluated. Teardown clears the static engine failure so that it cannot
 * carry into later tests. The tests follow a capture grant from AppActivity into a foreground
 * service and the virtual display that captures share. They also post a screenshot to a
 * MockWebServer and watch the reply reach the script or a toast, and they check the widget
 * configure activity.
 */
package fun.talrevel.accessibility.service.mediaProjection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import fun.talrevel.accessibility.AccessibilityLib;
import fun.talrevel.accessibility.service.account.wrap.AccountServiceWrap;
import fun.talrevel.accessibility.ui.activity.WidgetActivity;
import fun.talrevel.accessibility.util.MediaProjectionUtil;
import fun.talrevel.accessibility.util.SPUtil;
import fun.talrevel.bee.AppActivity;
import fun.talrevel.bee.R;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotAndWidgetTest {
    private MediaProjectionService service;

    @Before
    public void startService() throws Exception {
        // As if the accessibility service never connected: the capture service gives SPUtil its context.
        staticField(AccessibilityLib.class, "context").set(null, null);
        // The service is built after the context is cleared, so its own creation is what supplies
        // SPUtil's context.
        service = Robolectric.buildService(MediaProjectionService.class).create().get();
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
    }

    @After
    public void engineBack() {
        Cocos2dxHelper.failure = null;
    }

    @Test
    public void grantedCaptureStartsServiceInForegroundAndRefusalStartsNothing() throws Exception {
        // The static bridge calls below start activities that this AppActivity's shadow records,
        // which is where their requests are read from.
        AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
        AppActivity.initSDK();
        ShadowActivity shadow = shadowOf(app);
        AppActivity.openScreenshot();
        // A cancelled capture request leaves no service started.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedService());

        AppActivity.openScreenshot();
        // An OK result, even with an empty Intent, starts MediaProjectionService with the result
        // code under EXTRA_RESULT_CODE.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        Intent started = shadow.getNextStartedService();
        assertEquals(MediaProjectionService.class.getName(), started.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, started.getIntExtra(MediaProjectionUtil.EXTRA_RESULT_CODE, 0));
        // Robolectric only records started services, so the service is built from that intent and
        // given a start command with flags 0 and start id 1.
        ServiceController<MediaProjectionService> controller = Robolectric.buildService(MediaProjectionService.class, started).create().startCommand(0, 1);
        service = controller.get();
        assertEquals("截屏记账已就绪", shadowOf(shadowOf(service).getLastForegroundNotification()).getContentTitle());

        // This host hands out no projection, so the capture stops where the code has none.
        MediaProjectionService.screenshot2();
        // The toast is posted to the main looper, so the looper is idled before the latest toast
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先在应用中允许截屏", ShadowToast.getTextOfLatestToast());

        // With a projection given, two captures share its one display; the second hands it a new reader.
        IMediaProjection impl = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[] {IMediaProjection.class}, (proxy, method, args) ->
                        method.getReturnType() == boolean.class ? Boolean.FALSE : method.getReturnType() == int.class ? (Object) 0 : null);
        // mediaProjection is a private static field. It is set by reflection to a MediaProjection
        // over a proxy whose boolean methods answer false, whose int methods answer 0 and whose
        // other methods answer null.
        staticField(MediaProjectionUtil.class, "mediaProjection").set(null, new MediaProjection(service, impl));
        DisplayManager displays = service.getSystemService(DisplayManager.class);
        int before = displays.getDisplays().length;
        MediaProjectionService.screenshot2();
        MediaProjectionService.screenshot2();
        // Two captures add only one display, so the second capture reuses the display of the
        // first.
        assertEquals(before + 1, displays.getDisplays().length);
        ImageReader reader = (ImageReader) staticField(MediaProjectionUtil.class, "imageReader").get(null);
        VirtualDisplay display = (VirtualDisplay) staticField(MediaProjectionUtil.class, "virtualDisplay").get(null);
        // The stored display draws into the stored reader's own surface.
        assertSame(reader.getSurface(), display.getSurface());
        MediaProjectionUtil.clearMediaProjection();
        // Clearing the projection releases the display and brings the count back.
        assertEquals(before, displays.getDisplays().length);

        // A stopped service takes no more captures.
        controller.destroy();
        // Reset so that a toast from earlier in the test cannot satisfy the check.
        ShadowToast.reset();
        MediaProjectionService.screenshot2();
        shadowOf(Looper.getMainLooper()).idle();
        // The projection was cleared above, so a live service would show the same toast again; its
        // absence shows that the destroyed service stops before that point.
        assertNull(ShadowToast.getLatestToast());
    }

    /**
     * getDeclaredField finds only fields declared on the owner class itself. setAccessible lets
     * private fields be read and set, with null as the owner because they are static.
     */
    private static Field staticField(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void screenshotIsPostedAndRecognisedItemsReachScript() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // Replies are served in queue order: a success with one item, then a 500, then a body
            // that is not JSON.
            server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"items\":[{\"money\":\"12\"}]}}"));
            server.enqueue(new MockResponse().setResponseCode(500));
            server.enqueue(new MockResponse().setBody("<html>busy</html>"));
            server.start();
            // The upload address and the session id are read from SPUtil at each send.
            SPUtil.putString("key_aiorc_url", server.url("/ocr").toString());
            SPUtil.putString("key_sessid", "s1");

            AccountServiceWrap.sendScreenshot(service, "aGVsbG8=");
            // takeRequest waits up to 5 seconds because the upload runs off the test thread. The
            // body is JSON with the Base64 text as "content" and the session id as "sessid".
            String body = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
            assertTrue(body, body.contains("\"content\": \"aGVsbG8=\"") && body.contains("\"sessid\": \"s1\""));
            // Polls up to 50 times at 100 ms, about 5 seconds, for the reply to reach the script.
            for (int i = 0; i < 50 && Cocos2dxJavascriptJavaBridge.evaluated.isEmpty(); i++) Thread.sleep(100);
            // The reply JSON is URL-encoded inside the call, so its opening {"code":0 shows as
            // %7B%22code%22%3A0.
            assertTrue(Cocos2dxJavascriptJavaBridge.evaluated.get(0).startsWith("cc['HomePanel'].screenshotCallback('%7B%22code%22%3A0"));

            // A server error, with the engine gone, and a reply that is no JSON each end in a toast.
            Cocos2dxHelper.failure = new IllegalStateException("engine gone");
            // One round for each remaining queued reply: the 500, then the HTML body.
            for (int reply = 0; reply < 2; reply++) {
                ShadowToast.reset();
                AccountServiceWrap.sendScreenshot(service, "aGVsbG8=");
                server.takeRequest(5, TimeUnit.SECONDS);
                // Each wait idles the main looper so that a toast posted from the upload thread
                // gets shown.
                for (int i = 0; i < 50 && !ShadowToast.showedToast("解析失败"); i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertTrue(ShadowToast.showedToast("解析失败"));
            }
        }
    }

    @Test
    public void withoutUrlScreenshotStopsWithToast() {
        SPUtil.putString("key_sessid", "s1");
        // An empty address ends the send before any request is made.
        SPUtil.putString("key_aiorc_url", "");
        AccountServiceWrap.sendScreenshot(service, "aGVsbG8=");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("重新从app打开", ShadowToast.getTextOfLatestToast());
        assertTrue(Cocos2dxJavascriptJavaBridge.evaluated.isEmpty());
    }

    @Test
    public void widgetConfigureReturnsOkAndWidgetShowsFourCategories() {
        AppWidgetManager manager = AppWidgetManager.getInstance(service);
        // createWidget gives the id of a widget drawn from layout_widget_account, and
        // "appWidgetId" is the key that AppWidgetManager.EXTRA_APPWIDGET_ID names.
        int widgetId = shadowOf(manager).createWidget(AppWidgetProvider.class, R.layout.layout_widget_account);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra("appWidgetId", widgetId);
        Activity activity = Robolectric.buildActivity(WidgetActivity.class, configure).create().get();

        // A configure activity must finish with RESULT_OK and the widget id in its result, or the
        // host does not add the widget.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(widgetId, shadowOf(activity).getResultIntent().getIntExtra("appWidgetId", 0));
        View widget = shadowOf(manager).getViewFor(widgetId);
        int[] items = {R.id.tv_category_1, R.id.tv_category_2, R.id.tv_category_3, R.id.tv_category_4};
        String[] names = {"餐饮", "购物", "日用", "交通"};
        // The four labels hold the category names in this order.
        for (int i = 0; i < 4; i++) assertEquals(names[i], ((TextView) widget.findViewById(items[i])).getText().toString());
    }
}
