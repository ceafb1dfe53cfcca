// Stand-in for the Tencent GDT ad SDK (not served by any registry): a device with no ad service; every load answers "no ad".
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    private static String appId;

    public static void init(Context context, String id) { appId = id; }

    public static boolean isInitialised() { return appId != null; }
}
