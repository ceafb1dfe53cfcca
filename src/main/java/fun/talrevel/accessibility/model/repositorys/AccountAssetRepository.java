/*
 * Reads the saved asset accounts as a JSON array from preferences with Gson, and makes sure the
 * returned list holds the cid 0 account that is not counted. One shared instance is created
 * lazily.
 */
package fun.talrevel.accessibility.model.repositorys;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fun.talrevel.accessibility.model.bean.AccountAsset;
import fun.talrevel.accessibility.util.SPUtil;

import java.util.ArrayList;

/**
 * 账单資產存储
 */
public class AccountAssetRepository {
    private static AccountAssetRepository sInstance;

    private AccountAssetRepository() {}

    public static AccountAssetRepository getInstance() {
        if (sInstance == null)
            sInstance = new AccountAssetRepository();
        return sInstance;
    }

    public ArrayList<AccountAsset> getBillAssets() {
        // json数组
        String json = SPUtil.getString("key_assets", normalJson);
        // Stored JSON under key_assets wins, and normalJson is used only when nothing is stored. A
        // null or empty parse yields a new empty list, not the default entry.
        ArrayList<AccountAsset> accountAssets = new Gson().fromJson(json, new TypeToken<ArrayList<AccountAsset>>(){}.getType());
        if (accountAssets == null || accountAssets.isEmpty()) return new ArrayList<>();
        boolean hasNotCountWaller = false;
        for (int i = 0; i < accountAssets.size(); i++) {
            AccountAsset asset = accountAssets.get(i);
            if (asset.getCid() == 0) {
                hasNotCountWaller = true;
                break;
            }
        }
        // With stored cids 3 and 5 and no cid 0, the default entry is put in front, giving three
        // entries.
        if (!hasNotCountWaller) {
            // 保留默认不计入账户
            accountAssets.add(0, getNormalAssets().get(0));
        }
        return accountAssets;
    }


    // cid == 0 不计入费用
    private static final String normalJson = """
            [
                {"cid": 0, "parent_id": 0, "asset_name": "不计入账户", "balance": 0}
            ]""";

    /**
     * 返回默认资金账户，仅包含    [不计入费用]
     */
    public ArrayList<AccountAsset> getNormalAssets() {
        // This is parsed again on each call, so each caller gets its own list.
        return new Gson().fromJson(normalJson, new TypeToken<ArrayList<AccountAsset>>(){}.getType());
    }
}
