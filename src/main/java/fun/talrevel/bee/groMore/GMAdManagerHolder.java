/*
 * Starts the com.bytedance openadsdk ad SDK once per process and then hands out its ad manager.
 * init forwards to doInit, which checks the static sInit flag, so repeated calls do nothing. The
 * config turns mediation on and supplies a custom controller that answers false to every
 * device-data question. The flag is set right after TTAdSdk.init and before start, so a start
 * failure is only logged and a later init call will not retry it. GMInterstitial calls get to
 * create its ad loader.
 */
package fun.talrevel.bee.groMore;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class GMAdManagerHolder {

    private static final String TAG = "穿山甲初始化";
    private static boolean sInit;

    /**
     * 构建TTAdConfig 配置信息   @return 配置好的config信息
     */
    private static TTAdConfig buildConfig(Context context) {
        // Debug logging is off, mediation is on, and multi-process support is enabled. The context
        // argument is not used in building the config.
        return new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .appName("蜂窝记账")
                .customController(getTTCustomController())
                .debug(false)
                .useMediation(true)
                .supportMultiProcess(true)
                .build();

    }

    private static void doInit(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context));
            sInit = true;
            // start runs after init has taken the config, and both outcomes are only logged under
            // the same tag.
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void fail(int code, String msg) {
                    Log.e(TAG, "失败");
                }

                @Override
                public void success() {
                    Log.e(TAG, "成功");
                }
            });

        }
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    /** The shown ad's eCPM info, or null when the ad has no mediation manager. */
    public static MediationAdEcpmInfo showEcpm(MediationBaseManager mediationManager) {
        return mediationManager == null ? null : mediationManager.getShowEcpm();
    }

    /**
     * 隐私设置，禁止SDK获取设备信息
     */
    private static TTCustomController getTTCustomController() {
        // Each permission callback returns false, so the SDK is told not to use location, Android
        // ID, phone state or the alist option.
        return new TTCustomController() {
            @Override
            public boolean alist() {
                return false;
            }

            @Override
            public boolean isCanUseLocation() {
                return false;
            }

            @Override
            public boolean isCanUseAndroidId() {
                return false;
            }

            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                // OAID access is refused through the mediation privacy config as well.
                return new MediationPrivacyConfig() {
                    @Override
                    public boolean isCanUseOaid() {
                        return false;
                    }
                };
            }

            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }
        };
    }


    /**
     * 初始化SDK
     */
    public static void init(Context context) {
        doInit(context);
    }
}
