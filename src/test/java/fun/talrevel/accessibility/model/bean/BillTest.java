/*
 * Robolectric test of how a Bill picks its spending category from the keyword lists stored in
 * SPUtil under "key_type1_keywords".
 */
package fun.talrevel.accessibility.model.bean;

import static org.junit.Assert.assertEquals;

import fun.talrevel.accessibility.AccessibilityLib;
import fun.talrevel.accessibility.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillTest {

    @Test
    public void keywordMatchPicksTheFirstSpendingCategoryWhoseKeywordIsInTheText() {
        AccessibilityLib.init(RuntimeEnvironment.getApplication());
        // cid 100 is an income category: its keywords are skipped for cateType 1
        SPUtil.putString("key_type1_keywords",
                "[{\"cid\":100,\"name\":\"工资\",\"keyword\":\"超市\"},{\"cid\":7,\"name\":\"交通\",\"keyword\":\"地铁,公交\"}]");
        Bill bill = new Bill();
        bill.setCateType(1);
        // The text holds both keywords; the result 7 comes from the second word of cid 7's
        // comma-separated list, so any listed word can match.
        bill.setCateCid("超市 公交卡充值");
        assertEquals(7, bill.getCateCid());
    }
}
