// Stand-in for the Pangle/GroMore ad SDK (not served by any registry): a device with no ad service; every load answers "no ad".
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationAdEcpmInfo {
    String getEcpm();
    String getSdkName();
    String getSlotId();
}
