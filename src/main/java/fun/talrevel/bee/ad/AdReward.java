/*
 * Loads a reward-video ad with server-side verification data (user id and transId) and shows it as
 * soon as the SDK reports it loaded. The constructor starts the first load. Each onShow call, made
 * by AdvertisingManager.showAdReward, starts another load, and that load also ends in onADLoad,
 * which shows the ad. A granted reward goes through AdvertisingManager.callJSFunction and any
 * error through AdvertisingManager.error, and both of these reach the script.
 */
package fun.talrevel.bee.ad;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;

import java.util.Locale;
import java.util.Map;

/**
 * 激励视频广告
 */
public class AdReward extends BaseAd implements RewardVideoADListener {
    /**
     * True from a finished load until the ad closes; onPreload and onADClose reset it.
     */
    private boolean loadFinish;
    private RewardVideoAD ad;


    // pid         广告位
    // userId      用户id
    // transId     服务端校验的自定义数据
    public AdReward(Activity activity, String pid, int userId, String transId) {
        super(activity, pid);

        // This object is passed as the listener, so the callbacks below drive the whole load, show
        // and reward flow.
        ad = new RewardVideoAD(this.activity, adID, this, false);
        ad.setServerSideVerificationOptions(
                new ServerSideVerificationOptions.Builder()
                        .setCustomData(transId)
                        .setUserId(String.valueOf(userId))
                        .build()
        );

        // The first ad loads right away and is shown by onADLoad without any call to onShow.
        onPreload();
    }


    @Override
    public void onADLoad() {
        // 广告加载完成后直接播放，播放前先判断isValid()
        loadFinish = true;

        if (loadFinish && ad != null && ad.isValid()) {
            ad.showAD();
        }
    }

    @Override
    public void onShow() {
        // Starts a fresh load instead of showing directly; the ad is displayed later in onADLoad.
        ad.loadAD();
    }

    @Override
    public void onVideoCached() {
        // 激励视频素材缓存成功
    }

    @Override
    public void onADShow() {
        //广告展示
    }

    @Override
    public void onADExpose() {
        // 广告曝光
    }

    @Override
    public void onReward(Map<String, Object> map) {
        // 激励已经生效
        AdvertisingManager.callJSFunction ((String) map.get ("transId"));

    }

    @Override
    public void onADClick() {
        // 广告点击
    }

    @Override
    public void onVideoComplete() {
        // 激励视频广告播放完成
    }

    @Override
    public void onADClose() {
        // 广告关闭
        loadFinish = false;
    }

    @Override
    public void onError(AdError adError) {
        // 广告错误信息
        String str = String.format(
                Locale.getDefault(),
                "onError, error code: %d, error msg: %s",
                adError.getErrorCode(),
                adError.getErrorMsg());

        Log.i(TAG, "onError, adError=" + str);
        // Every error the SDK reports here triggers the script's error callback.
        AdvertisingManager. error ();
    }

    // 预加载激励视频
    public void onPreload() {
        loadFinish = false;
        // 拉取广告
        ad.loadAD();
    }


}
