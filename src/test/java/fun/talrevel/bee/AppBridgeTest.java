/*
 * Checks AppActivity's static bridge calls and the activities that answer them; each ends in a
 * script string recorded by Cocos2dxJavascriptJavaBridge or in a platform effect such as the
 * clipboard. Setup builds AppActivity, runs initSDK and empties the script record, and lastScript
 * reads the newest entry. The tests cover copying, analytics, and the results of WeChat login and
 * pay. They also cover reward and interstitial ads without fill or mediation info, device-id
 * encryption, photos picked or shot and then cropped through uCrop, and the splash screen going on
 * to AppActivity.
 */
package fun.talrevel.bee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tendcloud.tenddata.TalkingDataSDK;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import javax.crypto.Cipher;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import fun.talrevel.bee.groMore.GMInterstitial;
import fun.talrevel.bee.groMore.GMReward;
import fun.talrevel.bee.wxapi.WXEntryActivity;
import fun.talrevel.bee.wxapi.WXPayEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class AppBridgeTest {
    private AppActivity app;

    @Before
    public void startApp() {
        app = Robolectric.buildActivity(AppActivity.class).setup().get();
        AppActivity.initSDK();
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
    }

    /**
     * Throws IndexOutOfBoundsException when nothing has been recorded.
     */
    private static String lastScript() {
        return Cocos2dxJavascriptJavaBridge.evaluated.get(Cocos2dxJavascriptJavaBridge.evaluated.size() - 1);
    }

    @Test
    public void bridgeCallsReachClipboardAnalyticsAndScript() throws Exception {
        AppActivity.copyStr("invite-42");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the first item of the primary clip.
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        AppActivity.talkingLog("share", "3");
        // The event is recorded as its name followed by a map whose one key is that name and whose
        // value is the second argument.
        assertEquals("share {share=3}", TalkingDataSDK.events.get(TalkingDataSDK.events.size() - 1));

        AppActivity.wxLogin("login");
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "c0de";
        // A new SendAuth.Resp has errCode 0, which is ERR_OK, so onResp takes the granted branch
        // and hands "c0de" to Wx.callJsFunction. onCreate calls Wx.api.handleIntent, so Wx.api
        // must be set before this activity is created.
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(auth);
        assertEquals("cc[\"LoginPanel\"].wxCallback(\"c0de\")", lastScript());

        PayResp pay = new PayResp();
        // errCode 0 is ERR_OK.
        pay.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(pay);
        assertTrue(lastScript().contains("wxPayCallback"));
    }

    /** A stand-in SDK object whose every call answers null, as an ad with no mediation info. */
    private static <T> T bareAd(Class<T> type) {
        // Every call on the proxy answers null, so only methods that return objects or void can be
        // called; a method with a primitive return type would throw on unboxing.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> null));
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at fields declared on the object's runtime class, not at
        // those of its superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void rewardAdsWithNoFillTellScriptOfError() throws Exception {
        // Without fill, the request fails at once and the script gets errorCallback.
        AppActivity.showAdReward("watering", "slot", 1, "7");
        assertEquals("cc[\"VideoPanel\"].errorCallback()", lastScript());
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        // Loading directly fails the same way. The third argument, watering, and the fourth, x,
        // are what the reward script repeats below.
        GMReward.loadAd("slot", 7, "watering", "x");
        assertEquals("cc[\"VideoPanel\"].errorCallback()", lastScript());

        // An ad with no mediation info still reports its reward and its close, with an empty eCPM.
        ((TTAdNative.RewardVideoAdListener) field(GMReward.m_this, "mRewardVideoListener")).onRewardVideoCached(bareAd(TTRewardVideoAd.class));
        ((TTRewardVideoAd.RewardAdInteractionListener) field(GMReward.m_this, "mRewardVideoAdInteractionListener")).onRewardArrived(true, 0, null);
        assertEquals("cc['VideoPanel'].revCallback('x','','watering')", lastScript());

        Activity recreated = Robolectric.buildActivity(AppActivity.class).setup().get();
        GMInterstitial.getInstance(app, "slot", 7, "y");
        GMInterstitial interstitial = GMInterstitial.getInstance(recreated, "slot", 7, "y");
        // A second getInstance call with another activity replaces the static activity, so the
        // latest activity is the one used.
        assertSame(recreated, GMInterstitial.activity);
        // The ad is loaded first so that its listeners are in place before they are fired by hand.
        interstitial.loadInterstitialFullAd();
        ((TTAdNative.FullScreenVideoAdListener) field(interstitial, "mFullScreenVideoListener")).onFullScreenVideoCached(bareAd(TTFullScreenVideoAd.class));
        ((TTFullScreenVideoAd.FullScreenVideoAdInteractionListener) field(interstitial, "mFullScreenVideoAdInteractionListener")).onAdClose();
        // Closing the cached ad sends y, the fourth argument of getInstance, with an empty eCPM.
        assertEquals("cc['GrassVideoPanel'].grassVideoCallback('y','')", lastScript());
    }

    @Test
    public void deviceIdsEncryptTheStandInOaid() throws Exception {
        String oaid = new Mdid(app).getOaid();
        // The key is the Base64 of 16 bytes, which is an AES-128 key length, and the same key goes
        // to both getOppoOuId and getSecretKey.
        String key = Base64.encodeToString(new byte[16], Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, OppoOCPD.getSecretKey(key));
        byte[] plain = cipher.doFinal(Base64.decode(OppoOCPD.getOppoOuId(key), Base64.DEFAULT));
        // Decrypting with AES/ECB/PKCS5Padding under the same key must give back exactly the oaid
        // that Mdid reports.
        assertEquals(oaid, new String(plain, StandardCharsets.UTF_8));

        byte[] xored = Base64.decode(XiaomiOCPD.getInfo("sign", "k3y"), Base64.DEFAULT);
        StringBuilder info = new StringBuilder();
        // getInfo's output is the Base64 of text XORed byte by byte with the key repeated. With
        // the 3-character "k3y", byte 4 is XORed with charAt(1), the "3".
        for (int i = 0; i < xored.length; i++) info.append((char) (xored[i] ^ "k3y".charAt(i % 3)));
        assertTrue(info.toString().startsWith("oaid=" + oaid + "&conv_time="));
    }

    @Test
    public void pickedPhotoIsCroppedSquareAndHandedToScript() throws Exception {
        File source = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            // The source image is 80 by 40 pixels, wider than it is tall.
            Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppActivity.openPhoto(300, 300, 75);
        ShadowActivity shadow = shadowOf(app);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning the file's Uri as the pick result starts the crop.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        assertCropReachesScript(shadow);

        // A crop whose output cannot be opened sends nothing.
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        AppActivity.openPhoto(300, 300, 75);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        Uri gone = Uri.fromFile(new File(app.getCacheDir(), "gone.jpg"));
        // This crop result names an output file that was never written.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", gone));
        assertTrue(Cocos2dxJavascriptJavaBridge.evaluated.isEmpty());
    }

    @Test
    public void cameraShotIsCroppedSquareAndHandedToScript() throws Exception {
        AppActivity.openCamera(300, 300, 75);
        ShadowActivity shadow = shadowOf(app);
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The test writes the shot to the EXTRA_OUTPUT Uri the app chose, as a camera app would.
        try (OutputStream out = app.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The data is null because the image is already at the output Uri.
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        assertCropReachesScript(shadow);
    }

    private void assertCropReachesScript(ShadowActivity shadow) throws Exception {
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, crop).create().get();
        // The crop activity's own result code and intent are fed back to AppActivity as if it had
        // finished.
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        String script = lastScript();
        assertTrue(script.startsWith("cc['PicUploadPanel'].imageCallback('"));
        // substring(36) drops the 36-character prefix cc['PicUploadPanel'].imageCallback(' and
        // length - 2 drops the closing '), which leaves Base64 JPEG data.
        byte[] jpeg = Base64.decode(script.substring(36, script.length() - 2), Base64.DEFAULT);
        java.awt.image.BufferedImage cropped = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(jpeg));
        assertEquals(40, cropped.getWidth());
        // The image is cropped square to its shorter side, so 80 by 40 becomes 40 by 40.
        assertEquals(40, cropped.getHeight());
    }

    @Test
    public void splashWithNoAdGoesOnToApp() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent().putExtra("extra", "e")).setup().get();
        // With no ad to show, the splash starts AppActivity at once.
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // An ad that closes at the countdown's end with no mediation info, or on a click-through, goes on too.
        CSJSplashAd.SplashAdListener closing = (CSJSplashAd.SplashAdListener) field(splash, "mCSJSplashInteractionListener");
        closing.onSplashAdClose(bareAd(CSJSplashAd.class), 2);
        // The adDismiss script carries the "extra" value e and an empty eCPM.
        assertEquals("cc['SplashCallback'].adDismiss('e','')", lastScript());
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        closing.onSplashAdClose(bareAd(CSJSplashAd.class), 3);
        // Close type 3 checks only that AppActivity is started again.
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
