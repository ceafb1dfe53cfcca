/*
 * Requests one reward-video ad from the ad SDK, shows it as soon as it loads, and tells the script
 * when a valid reward arrives. The constructor stores itself and the activity in static fields,
 * takes the manager from TTAdManagerHolder (which throws unless init ran first) and starts loadAd.
 * The nested load listener holds the loaded ad until the UI thread shows it. The interaction
 * listener logs playback events and posts the reward callback to the GL thread. Both nested
 * classes read their log tag through the static m_this.
 */
package fun.talrevel.bee.ttad;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class TTAdInit {
    /**
     * An instance field, reached from the static nested classes through m_this.
     */
    private String TAG = "穿山甲日志";
    /**
     * Set by the most recent constructor; the nested listeners read TAG through it.
     */
    public static  TTAdInit m_this;
    public static  Activity activity;
    //TTAdNative为API接口实例
    private TTAdNative ttAdNative;
    /**
     * Replaced on each loadAd call, so each load gets its own listener and its own pending-ad
     * slot.
     */
    private RewardVideoLoadListener mAdLoadListener;
    private static class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
        private final Activity activity;
        /**
         * Holds a loaded ad until showAd displays it, and is cleared afterwards.
         */
        private TTRewardVideoAd rewardVideoAd;
        public RewardVideoLoadListener(Activity activity) {
            this.activity = activity;
        }
        @Override
        public void onError(int code, String message) {
            Log.i(m_this.TAG, "Callback --> onError: " + code + ", " + String.valueOf(message));
        }
        @Override
        public void onRewardVideoCached() {
        }
        @Override
        public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            Log.i(m_this.TAG, "Callback --> onRewardVideoCached");
        }
        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            Log.i(m_this.TAG, "Callback --> onRewardVideoAdLoad");
            onAdReady(ad);
        }
        public void onAdReady(TTRewardVideoAd ad) {
            // A second load result that arrives while an ad is still pending is ignored.
            if (rewardVideoAd != null)
                return;
            rewardVideoAd = ad;
            // Each ad gets its own interaction listener; the listener keeps no state.
            ad.setRewardAdInteractionListener(new RewardInteractionListener());
            showAd();
        }
        public void showAd() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rewardVideoAd != null) {
                        rewardVideoAd.showRewardVideoAd(activity);
                        // Cleared after showing so the same ad is never shown twice and onAdReady
                        // accepts the next one.
                        rewardVideoAd = null;
                    } else {
                        // Reached when showAd runs after the pending ad has already been shown.
                        Log.i(m_this.TAG, "请先加载广告");
                    }
                }
            });
        }
    }
    private static class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
        public RewardInteractionListener(){
        }
        @Override
        public void onAdShow() {
            Log.d(m_this.TAG, "Callback --> 广告展示");
        }
        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            Log.i(m_this.TAG, "看完了");
            // Invalid rewards are only logged, and the script is not notified.
            if (!isRewardValid) {
                Log.i(m_this.TAG, "Callback --> reward invalid, type: " + rewardType);
                return;
            }
            // Script evaluation is posted to the GL thread, where the script engine runs.
            Cocos2dxHelper.runOnGLThread (new Runnable()
            {
                @Override
                public void run()
                {
                    Cocos2dxJavascriptJavaBridge.evalString ("cc[\"VideoPanel\"].revCallback()");
                }
            });
        }
        @Override
        public void onSkippedVideo() {
            Log.i(m_this.TAG, "Callback --> 用户在观看素材时点击了跳过");
        }
        @Override
        public void onVideoComplete() {
            Log.d(m_this.TAG, "Callback --> 广告素材播放完成，例如视频未跳过，完整的播放了");
        }
        @Override
        public void onVideoError() {
            Log.i(m_this.TAG, "Callback --> 广告素材展示时出错");
        }
        @Override
        public void onAdVideoBarClick() {
            Log.d(m_this.TAG, "Callback --> 广告中产生了点击行为");
        }
        @Override
        public void onAdClose() {
            Log.d(m_this.TAG, "Callback --> 广告整体关闭");
        }
        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        }
    }
    public TTAdInit(Activity activity,String id,int userID){
        m_this = this;
        // Assigns the static activity, which all instances share.
        this.activity = activity;
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        // Permissions are requested before the native loader is created.
        TTAdManagerHolder.get().requestPermissionIfNecessary(activity);
        ttAdNative = ttAdManager.createAdNative(activity);
        // Loading starts immediately, and the ad is shown automatically from onRewardVideoAdLoad.
        this.loadAd(id,userID);
    }
    public void loadAd(String ID,int userID) {
        Log.i(TAG, "开始创建广告");
        // The user id is sent as text, so 42 becomes "42".
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ID)
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setUserID(String.valueOf(userID))
                .setOrientation(1) // 竖屏
                .build();
        mAdLoadListener = new RewardVideoLoadListener(activity);
        // Results arrive at the new listener: onRewardVideoAdLoad on success, or onError on
        // failure, which only logs.
        ttAdNative.loadRewardVideoAd(adSlot, mAdLoadListener);

    }

}
