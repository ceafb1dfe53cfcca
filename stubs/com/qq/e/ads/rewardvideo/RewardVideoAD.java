// Stand-in for the Tencent GDT ad SDK (not served by any registry): a device with no ad service; every load answers "no ad".
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) { }

    public void loadAD() { listener.onError(new AdError(5004, "no ad")); }

    public boolean isValid() { return false; }

    public void showAD() { }
}
