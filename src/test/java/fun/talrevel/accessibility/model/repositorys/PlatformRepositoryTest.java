/*
 * Checks that PlatformRepository's switch map starts at 1 for both "weixin" and "alipay" when
 * nothing is stored, and follows the JSON saved under "key_platform" afterwards.
 */
package fun.talrevel.accessibility.model.repositorys;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import fun.talrevel.accessibility.AccessibilityLib;
import fun.talrevel.accessibility.util.SPUtil;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformRepositoryTest {

    @Test
    public void platformSwitchesComeFromDefaultsThenFromStoredSetting() {
        AccessibilityLib.init(RuntimeEnvironment.getApplication());
        Map<String, Integer> platform = PlatformRepository.getInstance().getPlatform();
        assertEquals(Integer.valueOf(1), platform.get("weixin"));
        assertEquals(Integer.valueOf(1), platform.get("alipay"));

        // getInstance().getPlatform() is called again after the write, so on that read the stored
        // 0 for "alipay" replaces the default 1.
        SPUtil.putString("key_platform", "{\"alipay\":0,\"weixin\":1}");
        assertEquals(Integer.valueOf(0), PlatformRepository.getInstance().getPlatform().get("alipay"));
    }
}
