/*
 * Bridges the game script to the WeChat OpenSDK. The constructor creates and registers one API
 * handle that all instances share, login and share send requests through it, and the static
 * callbacks carry results back into script on the GL thread. The static type field, set by login,
 * is read later by callJsFunction to choose which panel gets the auth code, so login has to run
 * before its result is delivered. Each new Wx instance replaces the shared api handle.
 */
package fun.talrevel.bee;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Objects;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class Wx {
    /**
     * Static, so every instance uses one handle; each constructor call reassigns it, and it stays
     * null until the first instance is built.
     */
    public static IWXAPI api ;
    /**
     * Set by login; callJsFunction only acts on "login" or "bind", so any other value, or null,
     * makes the callback do nothing.
     */
    public static String type;
    private final Activity activity;
    public Wx(Activity activity, String appId) {
        api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
        this.activity = activity;
    }
    /**
     * Encodes the bitmap as PNG into memory; when needRecycle is true the bitmap is recycled after
     * encoding, so the caller must not use it again.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * The tag is "webpage" followed by the millisecond clock, so two calls within the same
     * millisecond get the same tag.
     */
    private static String buildTransaction() {
        return "webpage" + System.currentTimeMillis();
    }

    public static void callJsFunction(String result){
        System.out.println("wxcode"+result);
        // 转义后再拼进 JS 字符串，避免注入
        String code = result == null ? null : result.replace("\\", "\\\\").replace("\"", "\\\"");
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Both checks run, but type holds one value, so at most one panel is called.
                if(Objects.equals(Wx.type, "login")){
                    Cocos2dxJavascriptJavaBridge.evalString("cc[\"LoginPanel\"].wxCallback(\""+code+"\")");
                }
                if(Objects.equals(Wx.type, "bind")){
                    Cocos2dxJavascriptJavaBridge.evalString("cc[\"BindWxPanel\"].wxCallback(\""+code+"\")");
                }
            }
        });
    }
    /** Tells the script, on the GL thread, that a WeChat payment succeeded. */
    public static void callPayFunction(){
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc[\"PayPanel\"].wxPayCallback()");
            }
        });
    }
    /**
     * Stores the type before sending the request so that the later auth result reaches the right
     * panel; the scope asks for user info.
     */
    public  void login(String type){
        System.out.println("微信登录1111");
        Wx.type = type;
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }
    /**
     * Opens and reads the thumb URL synchronously, so this must run off the Android main thread;
     * an IOException from the download propagates and nothing is sent.
     */
    public void share(String title,String description,String thumb,String url) throws IOException {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        Bitmap bmp;
        try (InputStream in = new URL(thumb).openStream()) {
            bmp = BitmapFactory.decodeStream(in);
        }
        System.out.println("微信分享11111111111111");
        msg.thumbData = bmpToByteArray(bmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction();
        req.message = msg;
        // Targets a single chat session as the share destination.
        req.scene =  SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
