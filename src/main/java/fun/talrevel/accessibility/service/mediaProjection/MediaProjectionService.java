/*
 * Runs as a long-lived Android service whose instance is kept in a static field, so static helpers
 * can reach it from any caller. Screen capture, the capture notification, the floating view and
 * toasts are handed to MediaProjectionUtil or k_2. Every helper except showToast does nothing
 * until onCreate has stored the instance, and onDestroy releases the projection resources and the
 * instance.
 */
package fun.talrevel.accessibility.service.mediaProjection;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import d6.k_2;

import f6.a_2;

import fun.talrevel.accessibility.AccessibilityLib;
import fun.talrevel.accessibility.util.MediaProjectionUtil;

public class MediaProjectionService extends Service {
    private static final String TAG = "MediaProjectionService";
    /**
     * Null until onCreate runs and again after onDestroy; each static helper that needs the service
     * checks it first.
     */
    public static MediaProjectionService m_this=null;
    @Override
    public void onCreate() {
        super.onCreate();
        m_this=this;
        // SPUtil reads through this context, also when the accessibility service is off.
        AccessibilityLib.init(this);
        // Hands k_2 the application and a new a_2 before any static helper can pass its null
        // check.
        k_2.a(this.getApplication());
        k_2.f(new a_2());
        Log.e(TAG,"启动成功");
    }

    /**
     * 创建通知栏
     */
    public static void createNotification(boolean needFix) {

        Log.e(TAG,"createNotification");

        if(m_this!=null){
            MediaProjectionUtil.createMediaProjectionNotification(m_this,needFix);
        }
    }

    /**
     * 延迟600毫秒后截屏
     */
    public static void screenshot() {

        Log.e(TAG,"screenshot");
        if (m_this!=null){
            Log.e(TAG,"screenshot has m_this");
            // The capture runs on the main thread 600 ms after the call, not on the caller's
            // thread.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    MediaProjectionUtil.handleMediaProjectionService(m_this);
                }
            }, 600);
        }
    }

    /**
     * 立即截屏
     */
    public static void screenshot2() {

        Log.e(TAG,"screenshot2");
        if (m_this!=null){
            Log.e(TAG,"screenshot2 has m_this");
            MediaProjectionUtil.handleMediaProjectionService(m_this);
        }
    }
    
    /**
     * 显示悬浮窗
     */
    public static void showSuspensionView(){
        Log.e(TAG,"showSuspensionView");
        // Posted rather than called directly, so the view is shown on the main thread whichever
        // thread calls this.
        if (m_this!=null)
            new Handler(Looper.getMainLooper())
            .post(() -> MediaProjectionUtil.showSuspensionView(m_this));
    }

    /**
     * 弹出Toast
     */
    public static void showToast(String msg){
        Log.e(TAG,"showToast:"+msg);
        k_2.g(msg);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MediaProjectionUtil.setMediaProjection(this, intent);
        // START_STICKY asks the system to recreate the service if it is killed, which reruns
        // onCreate and sets the static instance again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; other code reaches the service only through the static
        // methods.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //清除資源
        MediaProjectionUtil.clearMediaProjection();
        // The static helpers do nothing again until a new service is created.
        m_this = null;
    }

}
