/*
 * Runs an Alipay authV2 authorization on a new thread. Only when the status is "9000" and the
 * result code is "200" does it switch to the Cocos GL thread and pass the auth code to a
 * JavaScript panel chosen by type. Any other outcome only prints a message.
 */
package fun.talrevel.bee;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;

import java.util.Map;
import java.util.Objects;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class Alipay {
    public static void OpenAuth(final Activity activity, final String authInfo, final String type){
        // authV2 returns its result map only after the authorization finishes, so it runs on this
        // separate thread rather than the caller's.
        Runnable authRun = new Runnable() {
            @Override
            public void run() {
                AuthTask authTask = new AuthTask(activity);
                // 传递参数调用 authV2 接口获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);
                AuthResult authResult = new AuthResult(result, true);
                String resultStatus = authResult.getResultStatus();
                // 判断resultStatus 为“9000”且result_code
                // 为“200”，则代表授权成功
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    // JavaScript evaluation through the Cocos bridge has to happen on the GL
                    // thread.
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println(type);
                            System.out.println(type=="login");
                            // Only "login" and "bind" evaluate a callback; any other type does
                            // nothing. The auth code is placed inside a double-quoted JavaScript
                            // string literal.
                            if(Objects.equals(type, "login")){
                                Cocos2dxJavascriptJavaBridge.evalString("cc[\"LoginPanel\"].alipayCallback(\""+authResult.getAuthCode()+"\")");
                            }

                            if(Objects.equals(type, "bind")){
                                Cocos2dxJavascriptJavaBridge.evalString("cc[\"BindZfbPanel\"].alipayCallback(\""+authResult.getAuthCode()+"\")");
                            }

                        }
                    });
                } else {
                    // 其他状态值则为授权失败
                    System.out.println("其他状态值则为授权失败");
                }
            }
        };

        Thread authThread = new Thread(authRun);
        authThread.start();
    }
}
