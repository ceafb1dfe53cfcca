// Stand-in for the Pangle/GroMore ad SDK (not served by any registry): a device with no ad service; every load answers "no ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager manager;

    public static void init(Context context, TTAdConfig config) { manager = new TTAdManager(); }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        init(context, config);
        callback.success();
    }

    public static void start(Callback callback) {
        if (manager == null) callback.fail(4000, "not initialised");
        else callback.success();
    }

    public static TTAdManager getAdManager() { return manager; }

    public interface Callback {
        void success();
        void fail(int code, String msg);
    }

    public interface InitCallback {
        void success();
        void fail(int code, String msg);
    }
}
