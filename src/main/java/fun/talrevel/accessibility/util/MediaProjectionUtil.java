/*
 * Runs one screen-capture session, held in static fields, for MediaProjectionService.
 * setMediaProjection puts the service in the foreground and turns the permission intent into a
 * MediaProjection; it must run before any capture, or a capture only shows a toast. Each capture
 * makes a new ImageReader, points a mirroring VirtualDisplay at it, and crops, compresses and
 * sends the first frame. The display is made once per projection and reused by swapping its
 * surface. clearMediaProjection, also run when the projection stops, releases the reader, display,
 * projection and floating button together.
 */
package fun.talrevel.accessibility.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import fun.talrevel.accessibility.R;
import fun.talrevel.accessibility.service.account.wrap.AccountServiceWrap;
import fun.talrevel.accessibility.service.mediaProjection.MediaProjectionService;

/**
 * Screen capture for MediaProjectionService. The service is started with the screen-capture
 * permission result (extras "resultCode" and "data"); a capture mirrors the screen once into an
 * ImageReader and sends the frame as Base64 JPEG through AccountServiceWrap.sendScreenshot.
 */
public class MediaProjectionUtil {
    public static final String EXTRA_RESULT_CODE = "resultCode";
    public static final String EXTRA_RESULT_DATA = "data";
    /**
     * Both notification modes use this id, so the foreground notice and a later plain notify
     * replace each other instead of stacking.
     */
    private static final int NOTIFICATION_ID = 1002;
    private static final String CHANNEL = "media_projection";
    /**
     * All state is static, so there is one capture session per process, shared by every caller.
     */
    private static MediaProjection mediaProjection;
    private static VirtualDisplay virtualDisplay;
    private static ImageReader imageReader;
    private static View suspensionView;
    /** Registered once, before the projection's one display; a stopped projection is released. */
    private static final MediaProjection.Callback STOP_CALLBACK = new MediaProjection.Callback() {
        @Override
        public void onStop() {
            // When the system or the user stops the projection, everything is torn down, and the
            // next capture reports missing permission instead of using a dead projection.
            clearMediaProjection();
        }
    };

    /** Keeps the projection granted by the intent the service was started with. */
    public static void setMediaProjection(Service service, Intent intent) {
        Intent data = intent == null ? null : intent.getParcelableExtra(EXTRA_RESULT_DATA);
        // Without result data nothing happens. A second start while a projection exists keeps the
        // first one and ignores the new grant.
        if (data == null || mediaProjection != null) return;
        // The service goes into the foreground before getMediaProjection, because recent Android
        // versions require a running media-projection foreground service first.
        createMediaProjectionNotification(service, true);
        MediaProjectionManager manager = (MediaProjectionManager) service.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        mediaProjection = manager.getMediaProjection(intent.getIntExtra(EXTRA_RESULT_CODE, 0), data);
    }

    /** The capture notification; with needFix the service runs in the foreground under it. */
    public static void createMediaProjectionNotification(Service service, boolean needFix) {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = NotificationUtil.builder(service, CHANNEL).setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(service.getString(R.string.screenshot_notification))
                .setOngoing(needFix)
                .build();
        // needFix true ties the notification to the service through startForeground. false posts
        // it with notify under the same id, and the user can dismiss it because it is not ongoing.
        if (needFix) service.startForeground(NOTIFICATION_ID, notification);
        else manager.notify(NOTIFICATION_ID, notification);
    }

    /** Takes one capture of the screen and sends it for recognition. */
    public static void handleMediaProjectionService(Service service) {
        if (mediaProjection == null) {
            MediaProjectionService.showToast(service.getString(R.string.screenshot_no_permission));
            return;
        }
        DisplayMetrics metrics = service.getResources().getDisplayMetrics();
        int width = metrics.widthPixels, height = metrics.heightPixels;
        // The reader uses the full screen in pixels and RGBA_8888, which matches the ARGB_8888
        // bitmap below. Two buffers let acquireLatestImage skip an older frame.
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        imageReader.setOnImageAvailableListener(reader -> {
            Image image = reader.acquireLatestImage();
            // A null image means no new frame is ready; the listener simply runs again for the
            // next one.
            if (image == null) return;
            String base64 = toBase64(image, width, height);
            image.close();
            // Releasing the reader before sending means only this first frame is used and the
            // display stops drawing into it.
            releaseReader();
            AccountServiceWrap.sendScreenshot(service, base64);
        }, new Handler(Looper.getMainLooper()));
        // From SDK 34 a projection gives one display for its life: later captures hand it the new reader.
        if (virtualDisplay != null) {
            virtualDisplay.setSurface(imageReader.getSurface());
            return;
        }
        mediaProjection.registerCallback(STOP_CALLBACK, new Handler(Looper.getMainLooper()));
        // Width, height and density match the reader, so frames arrive at screen size with no
        // scaling.
        virtualDisplay = mediaProjection.createVirtualDisplay("screenshot", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
    }

    private static String toBase64(Image image, int width, int height) {
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        // Rows may be padded. For example, a stride of 4352 bytes over 4-byte pixels gives 1088
        // pixels on a 1080-wide screen, so the bitmap is made that wide and copyPixelsFromBuffer
        // fills it row by row.
        int rowWidth = plane.getRowStride() / plane.getPixelStride();
        Bitmap bitmap = Bitmap.createBitmap(rowWidth, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        // Crops the padding columns off, back to the screen's width.
        Bitmap screen = Bitmap.createBitmap(bitmap, 0, 0, width, height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        screen.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // NO_WRAP keeps the Base64 text on a single line.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** A floating button over other apps; tapping it takes a capture. */
    public static void showSuspensionView(Service service) {
        // Only one floating button exists at a time; a second call while it is shown does nothing.
        if (suspensionView != null) return;
        suspensionView = LayoutInflater.from(service).inflate(R.layout.layout_suspension_view, null);
        suspensionView.setOnClickListener(v -> MediaProjectionService.screenshot());
        // TYPE_APPLICATION_OVERLAY draws over other apps and needs the overlay permission.
        // FLAG_NOT_FOCUSABLE leaves key input with the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        ((WindowManager) service.getSystemService(Context.WINDOW_SERVICE)).addView(suspensionView, params);
    }

    /** After a frame the display lets go of the reader's surface; the display stays. */
    private static void releaseReader() {
        // The surface is detached before the reader closes, so the display never draws into a
        // closed surface.
        if (virtualDisplay != null) virtualDisplay.setSurface(null);
        if (imageReader != null) imageReader.close();
        imageReader = null;
    }

    private static void releaseDisplay() {
        releaseReader();
        if (virtualDisplay != null) virtualDisplay.release();
        virtualDisplay = null;
    }

    public static void clearMediaProjection() {
        releaseDisplay();
        // stop() makes STOP_CALLBACK call this method again. The fields are cleared here, so that
        // second pass finds nothing left to release.
        if (mediaProjection != null) mediaProjection.stop();
        mediaProjection = null;
        // The attachment check guards removeView, which throws for a view the window manager does
        // not hold.
        if (suspensionView != null && suspensionView.isAttachedToWindow()) {
            ((WindowManager) suspensionView.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(suspensionView);
        }
        suspensionView = null;
    }
}
