/*
 * Acts as an invisible launch step. It reads a stored consent flag and opens either the privacy
 * screen or the game screen, then closes itself with no transition animation. Before opening the
 * game, it stores the launch intent's action under a fixed preference key so the game can read it
 * later.
 */
package fun.talrevel.bee.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import fun.talrevel.bee.AppActivity;
import fun.talrevel.bee.PrivacyPolicy.MainActivity;
import fun.talrevel.bee.PrivacyPolicy.SPUtil;

public class TransparentActivity extends Activity {//透明启动页

    private String SP_PRIVACY = "privacy";//隐私条款
    private boolean isCheckPrivacy = false;//是否勾选隐私条款
    private static Context sContext;

    private void check() {
        // With the default of false, a first launch always goes to the privacy screen.
        isCheckPrivacy = (boolean) SPUtil.get(this, SP_PRIVACY, false);
        Log.e("TransparentActivity" , "isCheckPrivacy:" + isCheckPrivacy);
        //检查隐私条款
        if (!isCheckPrivacy) {
            Log.e("TransparentActivity", "打开隐私页面");
            Intent startIntent = new Intent(this, MainActivity.class);
            startActivity(startIntent);
        } else {
            Log.e("TransparentActivity", "打开游戏页");
            Intent startIntent = new Intent(this, AppActivity.class);

            //因为从透明启动页startMainActivity，所以getIntent新增entry与其他配置信息等提供
            String action = getIntent().getAction();
            if(action != null && !action.isEmpty()) {
                SPUtil.put(this ,"fun.talrevel.bee.action.click",action);
            }

            startActivity(startIntent);
        }
        // Finishing after either start keeps this page out of the back stack, and the zero
        // transition avoids a visible flash.
        finish();
        overridePendingTransition(0, 0);
    }

    public static Context getContext(){
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = getApplicationContext();
        check();
    }
}
