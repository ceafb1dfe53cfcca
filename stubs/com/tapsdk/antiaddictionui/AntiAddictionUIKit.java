// Stand-in for the TapTap anti-addiction SDK (not served by any registry): no anti-addiction service on this device, so it never reports.
package com.tapsdk.antiaddictionui;

import android.app.Activity;
import com.tapsdk.antiaddiction.Config;

public class AntiAddictionUIKit {
    public static void init(Activity activity, Config config, AntiAddictionUICallback callback) { }

    public static void startup(Activity activity, String userIdentifier, boolean useTapLogin) { }
}
