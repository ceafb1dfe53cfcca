/*
 * Cocos2d-x host activity whose static methods are entry points for the game. They all use the
 * static m_this set in onCreate, so each of them needs onCreate to have run first. initSDK must
 * run next, since it creates wx, the TapTap callbacks and imagePicker that wxLogin, wxShare,
 * openCamera, openPhoto and onActivityResult dereference. Results go back to JavaScript through
 * Cocos2dxJavascriptJavaBridge.evalString on the GL thread. A granted screen capture goes from
 * onActivityResult to MediaProjectionService.
 */
package fun.talrevel.bee;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.util.Log;

import com.qq.e.comm.managers.GDTAdSdk;
import com.tapsdk.antiaddiction.Config;
import com.tapsdk.antiaddictionui.AntiAddictionUICallback;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;
import com.tendcloud.tenddata.TalkingDataGender;
import com.tendcloud.tenddata.TalkingDataProfile;
import com.tendcloud.tenddata.TalkingDataProfileType;
import com.tendcloud.tenddata.TalkingDataSDK;

import fun.talrevel.accessibility.service.mediaProjection.MediaProjectionService;
import fun.talrevel.accessibility.util.MediaProjectionUtil;
import fun.talrevel.bee.ad.AdvertisingManager;
import fun.talrevel.bee.ttad.TTAdInit;
import fun.talrevel.bee.groMore.GMAdManagerHolder;
import fun.talrevel.bee.groMore.GMReward;
import fun.talrevel.bee.ttad.TTAdManagerHolder;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Holds the most recently created instance; it is assigned before the isTaskRoot check, so a
     * non-root instance also replaces it.
     */
    public static AppActivity m_this;
    public static Wx wx;
    public static TTAdInit ttad;
    public static ImagePicker imagePicker;
    /**
     * One AdvertisingManager per reward slot, created on first use by showAdReward and never
     * cleared.
     */
    public static AdvertisingManager advertisingWatering;
    public static AdvertisingManager advertisingReborn;
    public static AdvertisingManager advertisingComeback;
    public static AdvertisingManager advertisingBalloontime;
    public static AdvertisingManager advertisingReselect;
    public static AdvertisingManager advertisingBudget;
    /**
     * Written by the TapTap login success callback and read by the anti-addiction callback; both
     * stay null until a login succeeds.
     */
    public static String taptap_access_token;
    public static String taptap_mac_key;

    //复制字符串到剪切板
    public static void copyStr(String msg){
        ClipboardManager clipboardManager = (ClipboardManager) m_this.getSystemService(Context.CLIPBOARD_SERVICE);
        //创建ClipData对象
        //第一个参数只是一个标记，随便传入
        //第二个参数是要复制到剪贴板的文本
        ClipData clipData = ClipData.newPlainText("Label", msg);
        //传入clipData对象.
        clipboardManager.setPrimaryClip(clipData);
    }

    public static void goAlipay(String authInfo ,String type){
        Alipay.OpenAuth(m_this,authInfo,type);
    }
    //初始化SDK
    public static void initSDK(){
        // The single Mdid is shared by both OCPD initializers. taptapInit registers its callbacks
        // before any taptapLogin can run, and imagePicker is only usable once this method
        // finishes.
        TalkingDataSDK.init(m_this,"YOUR_TALKINGDATA_APP_ID","android-base","");
        TalkingDataSDK.setReportUncaughtExceptions(true);
        GDTAdSdk.init(m_this, "YOUR_GDT_APP_ID");
        wx = new Wx(m_this,"YOUR_WECHAT_APP_ID");
        BuglyAgent.initSDK(m_this,"YOUR_BUGLY_APP_ID");
        TTAdManagerHolder.init(m_this);
        GMAdManagerHolder.init(m_this);
        new GMReward(m_this);
        PushHelper.registerDevicePush(m_this);
        PushHelper.setting(PushAgent.getInstance(m_this));
        Mdid mdid = new Mdid(m_this);
        OppoOCPD.init(mdid);
        XiaomiOCPD.init(mdid);
        taptapInit();
        imagePicker = new ImagePicker();
        imagePicker.init(m_this);
    }
    //TalkingData 用户注册
    public static void initTalking(String user,int sex,int age,String name){
        TalkingDataProfile profile = TalkingDataProfile.createProfile();
        profile.setName(name);
        profile.setType(TalkingDataProfileType.ANONYMOUS);
        // The profile is anonymous; sex 1 maps to male and any other value, including 0 or 2, maps
        // to female.
        profile.setGender(sex == 1 ? TalkingDataGender.MALE:TalkingDataGender.FEMALE);
        profile.setAge(age);
        TalkingDataSDK.onRegister(user, profile,"");

    }
    public static void showVibrator(){

    }
    //图片选择
    public static void openCamera(int width,int height,int quality){
        // imagePicker is null until initSDK has run.
        imagePicker.openCamera(width,height,quality);
    }
    public static void openPhoto(int width,int height,int quality){
        imagePicker.openPhoto(width,height,quality);
    }
    //截屏: onActivityResult starts MediaProjectionService with the granted capture
    private static final int SCREENSHOT_REQUEST_CODE = 4;
    public static void openScreenshot(){
        // Asks the user for screen-capture consent; the answer returns to onActivityResult under
        // SCREENSHOT_REQUEST_CODE.
        MediaProjectionManager manager = (MediaProjectionManager) m_this.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        m_this.startActivityForResult(manager.createScreenCaptureIntent(), SCREENSHOT_REQUEST_CODE);
    }
    //广告
    public static void showAdReward(String type ,String adCode ,int accountNum,String userId){
        System.out.println("激励广告");
        // The first call for a known type only constructs that type's manager and does not call
        // showAdReward. Later calls call showAdReward on the cached manager, so their adCode,
        // accountNum and userId are ignored. Unknown types do nothing.
        if (Objects.equals(type, "watering")) {
            if(advertisingWatering == null){
                advertisingWatering = new AdvertisingManager(m_this,adCode,type,accountNum,userId);
            }else{
                advertisingWatering.showAdReward();
            }
        }
        if (Objects.equals(type, "reborn")) {
            if(advertisingReborn == null){
                advertisingReborn = new AdvertisingManager(m_this,adCode,type,accountNum,userId);
            }else{
                advertisingReborn.showAdReward();
            }
        }
        if (Objects.equals(type, "comeback")) {
            if(advertisingComeback == null){
                advertisingComeback = new AdvertisingManager(m_this,adCode,type,accountNum,userId);
            }else{
                advertisingComeback.showAdReward();
            }
        }
        if (Objects.equals(type, "balloontime")) {
            if(advertisingBalloontime == null){
                advertisingBalloontime = new AdvertisingManager(m_this,adCode,type,accountNum,userId);
            }else{
                advertisingBalloontime.showAdReward();
            }
        }
        if (Objects.equals(type, "reselect")) {
            if(advertisingReselect == null){
                advertisingReselect = new AdvertisingManager(m_this,adCode,type,accountNum,userId);
            }else{
                advertisingReselect.showAdReward();
            }
        }
        if (Objects.equals(type, "budget")) {
            if(advertisingBudget == null){
                advertisingBudget = new AdvertisingManager(m_this,adCode,type,accountNum,userId);
            }else{
                advertisingBudget.showAdReward();
            }
        }
    }
    //穿山甲广告
    public static void showTTAdReward(String type ,String adCode ,int accountNum,String userId){
        System.out.println("打开穿山甲激励广告");
        // type is unused and one TTAdInit serves every slot. The first call constructs it; later
        // calls pass the new adCode and accountNum to loadAd.
        if(ttad == null){
            ttad = new TTAdInit(m_this,adCode,accountNum);
        }else{
            ttad.loadAd(adCode,accountNum);
        }
    }
    //日志
    public static void talkingLog(String type ,String accountNum){
        Map<String, Object> args = new HashMap<String, Object>();
        // type is both the event name and the only key; talkingLog("share", "3") sends event
        // "share" with {share=3}.
        args.put(type, accountNum);
        TalkingDataSDK.onEvent(m_this,type,args);
    }
    //get设备id
    public static String getDeviceid(){
        return TalkingDataSDK.getDeviceId(m_this);
    }
    //微信登陆
    public static void wxLogin(String type) {
        System.out.println("微信登录");
        // wx is created in initSDK; calling before that dereferences null.
        wx.login(type);
    }
    // 微信分享
    public static void wxShare(String title ,String desc ,String url ,String path) throws IOException {
        System.out.println("微信分享");
        wx.share(title,desc,url,path);
    }
    //taptap登陆
    public static void taptapInit(){
        //作为参数传入的 Activity，一般为 login 操作所在的 Activity 页面或 launch Activity
        Log.d("taptap日志","初始化登录");
        TapLoginHelper.init(m_this, "YOUR_TAPTAP_CLIENT_ID");
        // Success stores the tokens before anti-addiction starts, because the code-500 callback
        // reads them to choose between forwarding them and starting a login.
        TapLoginHelper.registerLoginCallback(new TapLoginHelper.TapLoginResultCallback() {
            @Override
            public void onLoginSuccess(AccessToken accessToken) {
                Log.d("taptap日志","TapTap authorization succeed");
                taptap_access_token = accessToken.access_token;
                taptap_mac_key = accessToken.mac_key;
                Profile profile = TapLoginHelper.getCurrentProfile();
                // Starts the anti-addiction check for this player's openid; its outcome is
                // reported to the callback passed to AntiAddictionUIKit.init below.
                AntiAddictionUIKit.startup(m_this,profile.getOpenid(),false);

            }

            @Override
            public void onLoginCancel() {
                Log.d("taptap日志","TapTap authorization cancelled");
            }

            @Override
            public void onLoginError(AccountGlobalError accountGlobalError) {
                Log.d("taptap日志","TapTap authorization failed. cause: " + accountGlobalError.getMessage());
            }
        });
        Config config = new Config.Builder().withClientId("YOUR_TAPTAP_CLIENT_ID").showSwitchAccount(false).build();
        AntiAddictionUIKit.init(m_this, config, new AntiAddictionUICallback() {
            @Override
            public void onCallback(int code, Map<String, Object> data) {
                Log.d("taptap日志","防沉迷 code:"+code);
                // Only code 500 acts; other codes are just logged. With a stored token the
                // credentials go to LoginPanel; without one a TapTap login starts, and its success
                // path calls startup again.
                if (code == 500){
                    Log.d("TapTap-AntiAddiction", "玩家登录后判断当前玩家可以进行游戏");
                    if(taptap_access_token != null){
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("cc[\"LoginPanel\"].taptapCallback(\""+taptap_access_token+"\",\""+taptap_mac_key+"\")");
                            }
                        });
                    }else{
                        taptapLogin();
                    }
                }
            }
        });
    }
    public static void taptapLogin(){
        // Requests the public_profile scope; the outcome arrives in the callback registered in
        // taptapInit.
        TapLoginHelper.startTapLogin(m_this, "public_profile");
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a granted capture for the screenshot request is forwarded, carrying the result code
        // and the consent Intent as extras.
        if (requestCode == SCREENSHOT_REQUEST_CODE && resultCode == RESULT_OK) {
            startService(new Intent(this, MediaProjectionService.class)
                    .putExtra(MediaProjectionUtil.EXTRA_RESULT_CODE, resultCode)
                    .putExtra(MediaProjectionUtil.EXTRA_RESULT_DATA, data));
        }
        // Every result, screenshot ones included, is also passed to imagePicker.
        AppActivity.imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        m_this = this;
        if (!isTaskRoot()) {
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isTaskRoot()) {
            return;
        }
    }

    /**
     * This and the following overrides only delegate to the Cocos2dxActivity implementations.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void onStart() {

        super.onStart();

    }

    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void onPause() {
        super.onPause();

    }

    public void onBackPressed()   {
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }


}
