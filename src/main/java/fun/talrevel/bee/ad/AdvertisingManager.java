/*
 * Keeps the current reward ad and its activity in static fields, so static entry points can show
 * the ad and report back to script. The constructor has to run before showAdReward, because the
 * static fields are null until then, and each construction replaces the previous ad.
 * callJSFunction and error post the matching VideoPanel callback onto the GL thread.
 */
package fun.talrevel.bee.ad;

import android.app.Activity;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdvertisingManager {

    public static AdShowable adReward;
    public static Activity activity;
    public static String type;
    public static String pid;
    public AdvertisingManager(Activity activity, String adId, String type, int userId,
                              String transId) {

        this.activity = activity;
        this.type = type;
        this.pid = adId;
        // 初始化广告
        this.adReward = new AdReward(this.activity, adId, userId, transId);
    }
    static void callJSFunction (String transId) {
        System.out.println("激励视频触发激励："+transId);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("激励视频触发类型："+type);
                // The transId is only logged; the script callback receives no argument.
                Cocos2dxJavascriptJavaBridge.evalString ("cc[\"VideoPanel\"].revCallback()");
            }
        });
    }

    static void error() {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString ("cc[\"VideoPanel\"].errorCallback()");
            }
        });
    }


    public static void showAdReward() {
            // onShow runs on the stored activity's UI thread and starts a load whose completion
            // shows the ad.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    System.out.println("run");
                    adReward.onShow();
                }
            });

      }

}
