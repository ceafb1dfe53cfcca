// Stand-in for the TapTap anti-addiction SDK (not served by any registry): no anti-addiction service on this device, so it never reports.
package com.tapsdk.antiaddictionui;

import java.util.Map;

public interface AntiAddictionUICallback {
    void onCallback(int code, Map<String, Object> data);
}
