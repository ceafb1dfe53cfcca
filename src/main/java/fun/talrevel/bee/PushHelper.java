/*
 * Configures the push SDK's PushAgent with message, notification-click, token, in-app and
 * connection handlers that keep the SDK's default behavior and log the raw message. Two paths go
 * further: a notification click that launches the app, and a click on an in-app message. Both pass
 * the message to handlePushMessage, which reads extra.do from the message JSON and passes it to
 * cc['HomePanel'].notificationCallback on the GL thread.
 */
package fun.talrevel.bee;

import android.app.Notification;
import android.content.Context;
import android.util.Log;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushConnectStateListener;
import com.umeng.message.api.UPushInAppMessageCallback;
import com.umeng.message.api.UPushThirdTokenCallback;
import com.umeng.message.entity.UMessage;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class PushHelper {
  public static final String TAG = "umeng push";

  /**
   * 注册设备推送（当前为空实现）
   */
  public static void registerDevicePush(Context context) {
  }

  /**
   * 设置PushAgent
   */
  public static void setting(PushAgent pushAgent) {
    // 设置资源包名
    pushAgent.setResourcePackageName("fun.talrevel.bee");

    // 通知栏消息显示数量设置
    pushAgent.setDisplayNotificationNumber(0);

    // 透传消息处理
    pushAgent.setMessageHandler(new UmengMessageHandler() {
      @Override
      public void dealWithCustomMessage(Context context, UMessage msg) {
        // Calling super first keeps the SDK's default handling; this override only adds logging.
        super.dealWithCustomMessage(context, msg);
        // 透传消息的处理由应用自己完成，这里只打印内容
        Log.i(TAG, "custom receiver:\n" + msg.getRaw().toString());
      }

      // 通知由SDK负责展示，这里只打印内容
      @Override
      public void dealWithNotificationMessage(Context context, UMessage msg) {
        super.dealWithNotificationMessage(context, msg);
        Log.i(TAG, "notification receiver:\n" + msg.getRaw().toString());
      }

      @Override
      public Notification getNotification(Context context, UMessage msg) {
        return super.getNotification(context, msg);
      }
    });

    // 通知点击处理
    pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
      @Override
      public void dismissNotification(Context context, UMessage msg) {
        super.dismissNotification(context, msg);
        Log.i(TAG, "dismissNotification:\n" + msg.getRaw().toString());
      }

      @Override
      public void launchApp(Context context, UMessage msg) {
        super.launchApp(context, msg);
        Log.i(TAG, "click launch app:\n" + msg.getRaw().toString());
        // Only this click path and the in-app onClick forward the message to JavaScript; dismiss,
        // openActivity and openUrl just log.
        handlePushMessage(msg);
      }

      @Override
      public void openActivity(Context context, UMessage msg) {
        super.openActivity(context, msg);
        Log.i(TAG, "click open activity:\n" + msg.getRaw().toString());
      }

      @Override
      public void openUrl(Context context, UMessage msg) {
        super.openUrl(context, msg);
        Log.i(TAG, "click open deeplink:\n" + msg.getRaw().toString());
      }
    });

    // 第三方token回调
    pushAgent.setThirdTokenCallback(new UPushThirdTokenCallback() {
      @Override
      public void onToken(String type, String token) {
        // The channel type and token are only logged, not stored or forwarded.
        Log.i(TAG, "push type:" + type + " token:" + token);
      }
    });

    // 应用内弹窗回调
    pushAgent.setInAppMessageCallback(new UPushInAppMessageCallback() {
      @Override
      public void onClick(Context context, UMessage msg) {
        Log.i(TAG, "inapp message click:" + msg.getRaw().toString());
        handlePushMessage(msg);
      }

      @Override
      public void onDismiss(Context context, UMessage msg) {
        Log.i(TAG, "inapp message dismiss:" + msg.getRaw().toString());
      }

      @Override
      public void onShow(Context context, UMessage msg) {
        Log.i(TAG, "inapp message show:" + msg.getRaw().toString());
      }

    });

    // 监听推送通道连接状态
    pushAgent.setConnectStateListener(new UPushConnectStateListener() {

      @Override
      public void onConnectStateChanged(boolean isConnected) {
        Log.i(TAG, "connect state changed: " + isConnected);
      }
    });
  }

  /**
   * 处理推送消息中的 do 参数
   */
  private static void handlePushMessage(UMessage msg) {
    try {
      // The raw message must be JSON with an extra object; a missing extra makes getJSONObject
      // throw, which the catch logs, while a missing do key returns quietly.
      JSONObject jsonBody = new JSONObject(msg.getRaw().toString());
      JSONObject extraObj = jsonBody.getJSONObject("extra");
      if (!extraObj.has("do")) {
        return;
      }
      final String doValue = extraObj.getString("do");

      // Backslashes are doubled first so the escapes added afterwards are not doubled again; for
      // example, it's followed by a line break becomes it\'s\n, which stays inside the
      // single-quoted literal built below.
      Log.i(TAG, "do的值是: " + doValue);
      // 转义后再放入JS字符串字面量
      final String escapedValue = doValue.replace("\\", "\\\\").replace("'", "\\'")
        .replace("\r", "\\r").replace("\n", "\\n");
      // evalString is posted to the GL thread rather than run on the current thread, the same way
      // sendCloseGamera does it.
      Cocos2dxHelper.runOnGLThread(new Runnable() {
        @Override
        public void run() {
          Cocos2dxJavascriptJavaBridge.evalString(String.format("cc['HomePanel'].notificationCallback('%s')", escapedValue));
        }
      });


    } catch (JSONException e) {
      Log.e(TAG, "JSON解析错误: " + e.getMessage());
    }
  }

}
