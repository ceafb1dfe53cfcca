/*
 * Connects the game's script side to the ad SDK's rewarded video. A static call stores the request
 * on the one shared instance, builds an ad slot and asks the SDK to load it. Load results arrive
 * on the first listener, and as soon as the material is cached the ad is shown. Playback events
 * then arrive on the second listener. Load errors, playback errors, the toast timer and valid
 * rewards are reported back by evaluating calls on the script-side VideoPanel through the GL
 * thread. A GMReward must be constructed before loadAd is called, because every path goes through
 * the static m_this and activity.
 */
package fun.talrevel.bee.groMore;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class GMReward {

    /**
     * Set by the constructor, so it stays null until an instance exists and the latest
     * construction replaces it; loadAd and the reward callback both dereference it.
     */
    public static GMReward m_this = null;
    /**
     * Used to create the ad loader and as the host the ad is shown in.
     */
    public static Activity activity =null;   // 当前运行的activity
    private String TAG ="穿山甲激励视频日志";
    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;
    private TTRewardVideoAd mTTRewardVideoAd;
    /**
     * Set by the load and cache callbacks and cleared by an error or a show; showRewardAd plays
     * nothing unless it is true.
     */
    private boolean mLoadSuccess;
    private boolean mIsLoadedAndShow;
    /**
     * Together with the three fields below, holds the request kept from loadAd; extra and type are
     * sent back URL-encoded when a reward is reported.
     */
    private String adUnitId;
    private String userid;
    private String type;
    private String extra;

    public GMReward(Activity act) {
        super();
        m_this  =this;
        activity =act;
    }

    /**
     * Called from script; each call overwrites the previous request's fields, so a reward that
     * arrives after a newer call carries the newer extra and type.
     */
    public static void loadAd(String adUnitId , int userid, String type, String extra){
        m_this.adUnitId =adUnitId;
        // The slot builder takes the user ID as a string, so the int is converted here.
        m_this.userid = String.valueOf(userid);
        m_this.type =type;
        m_this.extra =extra;
        m_this.loadRewardVideoAd();
    }

    /**
     * 加载广告
     * <p>
     *     在这里加载
     */
    private void loadRewardVideoAd() {

        // Playback is muted through the mediation slot, and extra is forwarded under the key
        // gromoreExtra.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adUnitId) //广告广告 id
                .setOrientation(1)//广告广告方向
                .setUserID(userid)//如果广告需要配置服务器回调需要设置用户 ID
                .setMediationAdSlot(new MediationAdSlot.Builder().setMuted(true).setExtraObject("gromoreExtra", extra).build())
                .build();

        // The listeners are rebuilt before every load, so each load gets fresh callback objects
        // assigned to the fields.
        TTAdNative mTTAdNative = GMAdManagerHolder.get().createAdNative(activity);
        // 1. 初始化监听
        initListener();
        // 2. 加载广告
        mTTAdNative.loadRewardVideoAd(adSlot, mRewardVideoListener);

    }

    /**
     * 显示广告
     * <p>
     *     在加载的回调中显示广告
     */
    private void showRewardAd(){
        // Both the load flag and a cached ad object are required, and the interaction listener is
        // attached before showing so that show, error and reward events reach it.
        if (mLoadSuccess && mTTRewardVideoAd != null) {
            mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
            mTTRewardVideoAd.showRewardVideoAd(activity);
            // Cleared right after showing, so a later call cannot play the same cached ad again.
            mLoadSuccess = false;
            MediationBaseManager mediationManager = mTTRewardVideoAd.getMediationManager();
            // The eCPM is logged only when both the manager and its show info exist, e.g.
            // "unit|slot|sdk|Ecpm：value".
            if (mediationManager != null && mediationManager.getShowEcpm() != null) {
                MediationAdEcpmInfo adEcpmInfo = mediationManager.getShowEcpm();
                String message = adUnitId + "|" + adEcpmInfo.getSlotId() +
                        "|" + adEcpmInfo.getSdkName() + "|" + "Ecpm：" + adEcpmInfo.getEcpm();
                Log.d(TAG,"素材信息：" + message);
            }
        } else {
            Log.i(TAG,"请先加载广告");
        }
    }

    /**
     * 初始化激励监听
     */
    public void initListener() {
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {
            // On load failure the flag is reset and errorCallback runs; script must be evaluated
            // on the GL thread, hence runOnGLThread.
            public void onError(int code, String message) {
                mLoadSuccess = false;
                Log.e(TAG, "reward load fail: errCode: " + code + ", errMsg: " + message);
                // 回调给js脚本
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc[\"VideoPanel\"].errorCallback()");
                    }
                });
            }

            public void onRewardVideoCached() {
                Log.i(TAG, "reward cached success");
            }

            // A loaded but not yet cached ad only sets the flag; the ad object is not stored, so
            // nothing is shown from here.
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mLoadSuccess = true;
                Log.e(TAG, "load RewardVideo ad success !");
            }

            // The cached ad is stored and shown at once, so the caller's single loadAd becomes
            // load-then-show.
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                mLoadSuccess = true;
                Log.d(TAG, "激励视频素材缓存成功");
                mTTRewardVideoAd = ad;
                showRewardAd();
            }
        };

        // 激励视频交互回调

        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            // hideToast is posted to the main looper with a 3000 ms delay, then handed on to the
            // GL thread for evaluation.
            public void onAdShow() {
                Log.d(TAG, "激励onRewardedAdShow");
                // 3秒后隐藏提示
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(
                                        "cc[\"VideoPanel\"].hideToast()"
                                );
                            }
                        });
                    }
                }, 3000);
            }

            public void onAdVideoBarClick() {
                Log.d(TAG, "激励onRewardClick");
            }

            public void onAdClose() {
                Log.d(TAG, "广告关闭的回调 onRewardedAdClosed");
            }

            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");
            }

            // Playback failure uses the same errorCallback as a load failure.
            public void onVideoError() {
                Log.d(TAG, "视频播放失败的回调");
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc[\"VideoPanel\"].errorCallback()");
                    }
                });
            }

            public void onSkippedVideo() {
                Log.d(TAG, "Mintegral GDT Admob广告不存在该回调");
            }

            public void onRewardVerify(
                    boolean rewardVerify,
                    int rewardAmount,
                    String rewardName,
                    int errorCode,
                    String errorMsg
            ) {
            }

            // Only a valid reward is reported: revCallback gets extra, the shown eCPM and type,
            // each URL-encoded as UTF-8, so quotes cannot break the single-quoted JS string
            // literals.
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                Log.d(TAG, "激励视频播放完毕，验证是否有效发放奖励的回调：" + isRewardValid);
                Log.d(TAG, String.valueOf(extraInfo));
                //若是在服务器端没有验证的话，可以在这里发送奖励啦
                if (isRewardValid) {
                    // The eCPM is read before the GL-thread hop and captured as final for the
                    // runnable; without a manager or show info the reward goes out with an empty
                    // eCPM.
                    final MediationAdEcpmInfo showEcpm = GMAdManagerHolder.showEcpm(mTTRewardVideoAd.getMediationManager());
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        public void run() {
                            try {
                                Cocos2dxJavascriptJavaBridge.evalString(
                                        String.format(
                                                "cc['VideoPanel'].revCallback('%s','%s','%s')",
                                                URLEncoder.encode(m_this.extra,"UTF-8"),
                                                URLEncoder.encode(showEcpm == null ? "" : showEcpm.getEcpm(),"UTF-8"),
                                                URLEncoder.encode(m_this.type,"UTF-8")
                                        )
                                );
                            } catch (UnsupportedEncodingException exception) {
                                // UTF-8 is a charset every Java platform must support.
                                exception.printStackTrace();
                            }
                        }
                    });
                }
            }
        };

    }
}
