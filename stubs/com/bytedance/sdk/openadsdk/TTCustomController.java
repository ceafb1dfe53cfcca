// Stand-in for the Pangle/GroMore ad SDK (not served by any registry): a device with no ad service; every load answers "no ad".
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

public abstract class TTCustomController {
    public boolean alist() { return true; }
    public boolean isCanUseLocation() { return true; }
    public boolean isCanUseAndroidId() { return true; }
    public boolean isCanUsePhoneState() { return true; }
    public MediationPrivacyConfig getMediationPrivacyConfig() { return null; }
}
