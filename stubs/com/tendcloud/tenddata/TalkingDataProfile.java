// Stand-in for the TalkingData analytics SDK (not served by any registry): nothing is sent; events and registrations are kept in memory so a run can see them.
package com.tendcloud.tenddata;

public class TalkingDataProfile {
    public String name;
    public TalkingDataProfileType type;
    public TalkingDataGender gender;
    public int age;

    public static TalkingDataProfile createProfile() { return new TalkingDataProfile(); }
    public void setName(String name) { this.name = name; }
    public void setType(TalkingDataProfileType type) { this.type = type; }
    public void setGender(TalkingDataGender gender) { this.gender = gender; }
    public void setAge(int age) { this.age = age; }
}
