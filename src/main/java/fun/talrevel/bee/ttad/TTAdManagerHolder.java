/*
 * Guards one-time setup of the ad SDK behind a static flag. init configures the SDK, and get
 * returns its manager only after init has run, throwing otherwise. The flag is set as soon as the
 * init call returns, not in the success callback, so get works even while initialisation is still
 * pending or has failed. Calling init again does nothing.
 */
package fun.talrevel.bee.ttad;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTAdManagerHolder {
    /**
     * Set once by doInit and never cleared.
     */
    private static boolean sInit;

    public static TTAdManager get() {
        if (!sInit) {
            // Thrown when get is called before init, for example if TTAdInit is constructed first.
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        doInit(context);
    }

    private static void doInit(Context context) {
        if (!sInit) {
            Log.i(TAG, "穿山甲开始初始化");
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId("YOUR_PANGLE_APP_ID")
                    .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView和TextureView ui重叠时，可能出现黑屏
                    .appName("蜂窝记账")
                    .titleBarTheme(1)
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .debug(false)  //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                    .directDownloadNetworkType(4)
                    .supportMultiProcess(false) //是否支持多进程，true支持
                    .build(),new TTAdSdk.InitCallback() {
                        @Override
                        public void success() {
                            Log.i(TAG, "success: ");
                        }
                        @Override
                        public void fail(int code, String msg) {
                            // A failure is only logged; the flag below is still set.
                            Log.i(TAG, "fail:  code = " + code + " msg = " + msg);
                        }
                    });
            // Set whatever the callbacks later report, so later init calls are skipped.
            sInit = true;
        }
    }
    private static final String TAG = "TTAdManagerHolder";
}
