// Stand-in for the Tencent GDT ad SDK (not served by any registry): a device with no ad service; every load answers "no ad".
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {
    public static class Builder {
        public Builder setCustomData(String data) { return this; }
        public Builder setUserId(String userId) { return this; }
        public ServerSideVerificationOptions build() { return new ServerSideVerificationOptions(); }
    }
}
