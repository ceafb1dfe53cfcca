/*
 * Describes one account that money can be recorded against, with display helpers for its balance
 * and its icon. The field defaults describe a placeholder account with cid 0 and a name meaning
 * "not counted in any account". The select flag is separate UI state, and flipping it does not
 * touch the account data.
 */
package fun.talrevel.accessibility.model.bean;

import android.content.Context;

import fun.talrevel.accessibility.R;

import java.io.Serializable;

public class AccountAsset implements Serializable {

    private int cid = 0;

    private int parent_id = 0;

    private String asset_name = "不计入账户";

    private float balance = 0f;

    private boolean select  = false;

    public String getAssetName() {
        return asset_name;
    }

    public float getBalance() {
        return balance;
    }

    /**
     * Zero gives an empty string, a positive balance gets a yen prefix, and a negative one gets a
     * minus sign before the prefix. For example, -12.5 yields "-￥ 12.5".
     */
    public String getBalanceText() {
        if (balance == 0) {
            return "";
        }else if (balance > 0) {
            return "￥ "+balance;
        }else {
            return "-￥ "+ Math.abs(balance);
        }
    }

    public int getCid() {
        return cid;
    }

    /**
     * The icon name comes from parent_id, so parent_id 3 looks up the drawable asset_3.
     * getIdentifier returns 0 for a missing name, so asset_0 is returned only when the lookup
     * throws.
     */
    public int getDrawable(Context context) {
        try {
            String drawableName = "asset_" + getParentId();
            return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
        }catch (Throwable e) {
            return R.drawable.asset_0;
        }
    }

    public int getParentId() {
        return parent_id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setAssetName(String assetName) {
        this.asset_name = assetName;
    }

    /**
     * Takes an int, so only whole amounts can be set through this method.
     */
    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setParentId(int parentId) {
        this.parent_id = parentId;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
