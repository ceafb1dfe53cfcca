// Stand-in for the TalkingData analytics SDK (not served by any registry): nothing is sent; events and registrations are kept in memory so a run can see them.
package com.tendcloud.tenddata;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TalkingDataSDK {
    public static final List<String> events = new ArrayList<>();
    public static final List<TalkingDataProfile> registered = new ArrayList<>();
    private static String deviceId;

    public static void init(Context context, String appId, String channelId, String custom) {
        if (deviceId == null) deviceId = UUID.randomUUID().toString();
    }

    public static void setReportUncaughtExceptions(boolean report) { }

    public static void onEvent(Context context, String eventId, Map<String, Object> params) {
        events.add(eventId + " " + params);
    }

    public static void onRegister(String profileId, TalkingDataProfile profile, String invitationCode) {
        registered.add(profile);
    }

    public static String getDeviceId(Context context) { return deviceId; }
}
