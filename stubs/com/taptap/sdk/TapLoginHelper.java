// Stand-in for the TapTap login SDK (not served by any registry): a device without TapTap; login answers with an error.
package com.taptap.sdk;

import android.app.Activity;
import android.content.Context;

public class TapLoginHelper {
    private static TapLoginResultCallback callback;

    public static void init(Context context, String clientId) { }

    public static void registerLoginCallback(TapLoginResultCallback resultCallback) { callback = resultCallback; }

    public static Profile getCurrentProfile() { return null; }

    public static void startTapLogin(Activity activity, String... permissions) {
        if (callback != null) callback.onLoginError(new AccountGlobalError("TapTap is not installed"));
    }

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken accessToken);
        void onLoginCancel();
        void onLoginError(AccountGlobalError error);
    }
}
