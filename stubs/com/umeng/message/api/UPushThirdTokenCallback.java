// Stand-in for the Umeng push SDK (not served by any registry): no push server reaches this device; the agent only holds the handlers it is given.
package com.umeng.message.api;

public interface UPushThirdTokenCallback {
    void onToken(String type, String token);
}
