/*
 * Loads a full-screen interstitial through a single shared instance and shows it as soon as it is
 * cached. getInstance stores the ad unit, user id and extra for the next request.
 * loadInterstitialFullAd builds the slot, rebuilds both listeners and starts an asynchronous
 * request. The cached callback keeps the ad and shows it on the static activity. When the ad
 * closes, the shown eCPM and the extra are passed to a JS callback on the Cocos GL thread.
 */
package fun.talrevel.bee.groMore;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * 插屏全屏广告，缓存完成后自动展示，关闭时回调到JS
 */
public class GMInterstitial {

    /**
     * Starts true and nothing here clears it, so every cached ad is shown at once.
     */
    private boolean mIsLoadedAndShow = true;
    private boolean mLoadSuccess;
    /**
     * Replaced on every getInstance call, so the loader and the ad use the latest caller's
     * Activity.
     */
    public static Activity activity;
    private String mAdUnitId;
    private String userid;
    private String extra;
    private String TAG = "穿山甲插屏广告日志";
    // 交互回调
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;

    // 加载回调
    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;

    // 广告类
    private TTFullScreenVideoAd mTTFullScreenVideoAd;


    private static GMInterstitial instance;

    /**
     * Every call overwrites the activity, codeId, userid and extra, so the next load uses the
     * values from the most recent caller. The int user id is turned into text, for example 42
     * becomes "42".
     */
    public static GMInterstitial getInstance(Activity activity, String codeId, int userid, String extra) {
        if (instance == null) {
            instance = new GMInterstitial();
        }
        GMInterstitial.activity = activity;
        instance.mAdUnitId = codeId;
        instance.userid = String.valueOf(userid);
        instance.extra = extra;
        return instance;
    }

    private void showInterstitialFullAd() {


        // Both the success flag and a stored ad are needed, because onFullScreenVideoAdLoad sets
        // the flag without storing an ad.
        if (!mLoadSuccess || mTTFullScreenVideoAd == null) {
            Log.i(TAG, "请先加载广告");
            return;
        }

        // The interaction listener is attached before showing so that onAdClose can reach the JS
        // side.
        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);

        // 在获取到广告后展示
        mTTFullScreenVideoAd.showFullScreenVideoAd(activity);

    }

    /**
     * 加载监听类
     */
    public void initListener() {
        // Called on every load, which replaces the listener objects from any earlier request.
        mFullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "InterstitialFull onError code = " + code + " msg = " + message);
                mLoadSuccess = false;
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                mLoadSuccess = true;
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // The ad is stored only here, once its media is cached, and is then shown right
                // away.
                mLoadSuccess = true;
                if (mIsLoadedAndShow) {
                    mTTFullScreenVideoAd = ad;
                    showInterstitialFullAd();
                }
            }
        };

        mFullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "InterstitialFull onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d(TAG, "InterstitialFull onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "InterstitialFull onAdClose");
                Log.e(TAG, "onInterstitialFullClosed");
                // Reads the eCPM of the ad that was actually shown, for reporting to JS; without a
                // manager or show info an empty eCPM is reported.
                MediationAdEcpmInfo ecpminfo = GMAdManagerHolder.showEcpm(mTTFullScreenVideoAd.getMediationManager());
                Log.e(TAG, "素材信息" + ecpminfo);
                // The JS evaluation is queued onto the Cocos GL thread instead of running on the
                // SDK callback's thread.
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // URL-encoding keeps quotes out of the JS string literals, because a
                            // quote is encoded as %27. For example, an extra of "a b" becomes
                            // 'a+b'.
                            Cocos2dxJavascriptJavaBridge.evalString(String.format("cc['GrassVideoPanel'].grassVideoCallback('%s','%s')", URLEncoder.encode(extra, "UTF-8"), URLEncoder.encode(ecpminfo == null ? "" : ecpminfo.getEcpm(), "UTF-8")));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "InterstitialFull onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "InterstitialFull onSkippedVideo");
            }
        };
    }


    /**
     * Kept as a second entry point and does exactly what loadInterstitialFullAd does.
     */
    public void loadFullVideoAdWithCallback() {
        loadInterstitialFullAd();
    }

    /**
     * 加载插屏全屏广告
     */
    public void loadInterstitialFullAd() {

        Log.i(TAG, "广告位：" + mAdUnitId);
        // The slot carries the current ad unit and user id, a muted mediation setting, and extra
        // under the key "gromoreExtra".
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mAdUnitId)
                // 竖屏
                .setOrientation(1)
                .setUserID(userid)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)
                        .setExtraObject("gromoreExtra", extra)
                        .build())
                .build();
        // The loader is created against the static activity, the one from the latest getInstance
        // call.
        TTAdNative mTTAdNative = GMAdManagerHolder.get().createAdNative(activity);

        // 创建全屏视频加载回调监听器
        initListener();

        // 请求广告，调用全屏视频广告异步请求接口
        mTTAdNative.loadFullScreenVideoAd(adSlot, mFullScreenVideoListener);
    }


}
