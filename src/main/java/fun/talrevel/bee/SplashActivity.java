/*
 * Shows a full-screen splash ad through the ad SDK's mediation layer, then hands off to
 * AppActivity. onCreate reads the ad unit id, user id and extra string from the launching Intent,
 * measures the screen and calls loadAndShowSplashAd. That method builds the AdSlot, installs the
 * listeners from initListener and starts a load. A load failure, a render failure, a skip, the
 * end of the countdown or a click-through each lead to goToMainActivity. When the countdown ends,
 * the shown ad's eCPM and the extra value are first passed to the JavaScript layer on the GL
 * thread.
 */
package fun.talrevel.bee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import fun.talrevel.bee.groMore.GMAdManagerHolder;
import fun.talrevel.bee.groMore.UIUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class SplashActivity extends Activity {

    private String TAG = "穿山甲开屏日志";
    private String mAdUnitId;
    /**
     * Passed into the ad request under "gromoreExtra" and handed back, URL-encoded, as the first
     * argument of the JS adDismiss call.
     */
    private String extra;//回传参数
    private String userid;//用户id
    //开屏广告
    private CSJSplashAd mCsjSplashAd;
    private FrameLayout mSplashContainer;//开屏广告容器
    //开屏广告监听器
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;//开屏广告交互监听器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mediation_activity_splash);
        mSplashContainer = findViewById(R.id.fl_content);

        int height = (int) UIUtils.getStatusBarHeight(this);//状态栏高度
        float screenWidthDp = UIUtils.getScreenWidthDp(this);
        int screenWidthPx = UIUtils.getScreenWidthInPx(this);
        // The requested height is the status bar height plus UIUtils.getScreenHeight. The dp
        // height is derived from this same sum, so the dp and px sizes describe the same area.
        int screenHeightPx = height+UIUtils.getScreenHeight(this);
        float screenHeightDp = UIUtils.px2dip(this,screenHeightPx);

        // getStringExtra returns null when the launcher did not put the key, and that null then
        // flows into the AdSlot and the JS callback.
        mAdUnitId = getIntent().getStringExtra("mAdUnitId");
        userid = getIntent().getStringExtra("userid");
        extra = getIntent().getStringExtra("extra");
        Log.e(TAG, "打开了开屏页面 广告位id："+mAdUnitId);
        //加载开屏广告参数：宽度、高度
        loadAndShowSplashAd(screenWidthDp,screenHeightDp,screenWidthPx,screenHeightPx);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放广告资源
        if (mCsjSplashAd != null && mCsjSplashAd.getMediationManager() != null) {
            // Releases the mediation resources of the rendered ad whenever the activity is
            // destroyed, including after goToMainActivity finishes it.
            mCsjSplashAd.getMediationManager().destroy();
        }
    }

    //跳转到主页
    private void goToMainActivity() {
        Intent intent = new Intent(this, AppActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);//不使用切换动画
        startActivity(intent);
        // Detaches the ad view before finishing so the container no longer holds it.
        mSplashContainer.removeAllViews();
        SplashActivity.this.finish();
        // Together with FLAG_ACTIVITY_NO_ANIMATION, passing 0,0 after finish suppresses both the
        // enter and exit transitions.
        overridePendingTransition(0,0);
    }

    //负责加载开屏广告
    private void loadAndShowSplashAd(float widthDp,float heightDp,int widthPx,int heightPx) {
        //step1:创建AdSlot对象
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mAdUnitId)//融合广告代码位Id
                .setExpressViewAcceptedSize(widthDp ,heightDp)//单位dp
                .setImageAcceptedSize(widthPx, heightPx)//单位px
                .setUserID(userid)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)
                        .setSplashPreLoad(true)//开屏预加载
                        .setExtraObject("gromoreExtra", extra)//透传信息，用于回传
                        .setMediationSplashRequestInfo(new MediationSplashRequestInfo("pangle", "YOUR_PANGLE_SLOT_ID", "YOUR_PANGLE_APP_ID", ""){
                        })
                        .build())
                .build();
        //step2:创建TTAdNative对象
        TTAdNative ttAdNative = GMAdManagerHolder.get().createAdNative(this);
        // Must run before loadSplashAd, because the listener field's current value is what gets
        // passed; calling it afterwards would hand the SDK null.
        initListener();
        // Load timeout of 3500 ms.
        ttAdNative.loadSplashAd(adSlot,mCSJSplashAdListener,3500);
    }

    //展示开屏广告逻辑
    private void showSplashAd() {
        mCsjSplashAd.setSplashAdListener(mCSJSplashInteractionListener);//设置广告交互监听器
        View splashView = mCsjSplashAd.getSplashView();
        UIUtils.removeFromParent(splashView);
        mSplashContainer.removeAllViews();
        mSplashContainer.addView(splashView);
    }

    //初始化listener
    public void initListener() {
        // Only failures and render success change the UI; load success just logs, and the ad view
        // is attached once rendering has succeeded.
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.d(TAG, "广告加载失败, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                goToMainActivity();
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                Log.e(TAG,"onSplashLoadSuccess ");
            }


            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.d(TAG, "广告加载失败, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                goToMainActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                //渲染成功后展示开屏广告
                Log.e(TAG,"广告加载成功 "+mSplashContainer);
                // Kept so onDestroy can release the ad later.
                mCsjSplashAd = ad;
                ad.setSplashAdListener(mCSJSplashInteractionListener);//设置广告交互监听器
                View splashView = ad.getSplashView();
                // addView throws if the view already has a parent, so it is detached from any
                // earlier container first.
                UIUtils.removeFromParent(splashView);
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(splashView);
            }
        };
        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                Log.d(TAG, "onSplashAdShow");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                Log.d(TAG, "onSplashAdClick");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                Log.d(TAG, "onSplashAdClick");
                // closeType 1 is a skip, 2 is the countdown ending, and 3 is a click-through;
                // each goes on to AppActivity.
                if (closeType == 1) {//点击跳过
                    Log.d(TAG, "开屏广告点击跳过");
                    goToMainActivity();
                } else if (closeType == 2) {//倒计时结束
                    Log.d(TAG, "开屏广告点击倒计时结束");
                    MediationAdEcpmInfo bestEcpm = GMAdManagerHolder.showEcpm(ad.getMediationManager());
                    //展示广告的eCPM信息; without a manager or show info the three stay empty
                    String ecpm = bestEcpm == null ? "" : bestEcpm.getEcpm();
                    String sdkName = bestEcpm == null ? "" : bestEcpm.getSdkName();
                    String slotId = bestEcpm == null ? "" : bestEcpm.getSlotId();
                    // For unit "u1", slot "s1", SDK "pangle" and eCPM "12.5", this yields
                    // "u1|s1|pangle|Ecpm：12.5".
                    String adSource = mAdUnitId +"|"+slotId +"|"+sdkName+"|Ecpm："+ecpm;//广告位|广告源代码位|SDK名称|eCPM
                    Log.d(TAG, "素材信息："+adSource);
                    //通知js层广告关闭
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // URL-encoding keeps quotes out of the single-quoted JS literals;
                                // for example, extra "a=b" becomes 'a%3Db'.
                                Cocos2dxJavascriptJavaBridge.evalString(String.format("cc['SplashCallback'].adDismiss('%s','%s')", URLEncoder.encode(extra,"UTF-8"),URLEncoder.encode(ecpm,"UTF-8")));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Navigation starts immediately and does not wait for the queued JS call to
                    // run.
                    goToMainActivity();
                } else if (closeType == 3) {
                    Log.d(TAG, "点击跳转");
                    goToMainActivity();
                }
            }
        };
    }

}
