// Stand-in for the Pangle/GroMore ad SDK (not served by any registry): a device with no ad service; every load answers "no ad".
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
    public static class Builder {
        public Builder setMuted(boolean muted) { return this; }
        public Builder setSplashPreLoad(boolean preload) { return this; }
        public Builder setExtraObject(String key, Object value) { return this; }
        public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo info) { return this; }
        public MediationAdSlot build() { return new MediationAdSlot(); }
    }
}
