// Stand-in for the TalkingData analytics SDK (not served by any registry): nothing is sent; events and registrations are kept in memory so a run can see them.
package com.tendcloud.tenddata;

public enum TalkingDataGender { UNKNOWN, MALE, FEMALE }
