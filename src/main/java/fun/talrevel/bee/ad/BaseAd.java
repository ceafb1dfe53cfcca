/*
 * Shared base that stores the activity, the ad-slot id and a log tag equal to the concrete
 * subclass's simple name, for example "AdReward".
 */
package fun.talrevel.bee.ad;

import android.app.Activity;

abstract class BaseAd implements AdShowable {
    Activity activity;
    String adID;
    String TAG;

    BaseAd(Activity activity, String pid) {
        this.activity = activity;
        this.adID = pid;
        this.TAG = getClass().getSimpleName();
    }
}
