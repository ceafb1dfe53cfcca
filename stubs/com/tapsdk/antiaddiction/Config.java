// Stand-in for the TapTap anti-addiction SDK (not served by any registry): no anti-addiction service on this device, so it never reports.
package com.tapsdk.antiaddiction;

public class Config {
    public static class Builder {
        public Builder withClientId(String clientId) { return this; }
        public Builder showSwitchAccount(boolean show) { return this; }
        public Config build() { return new Config(); }
    }
}
