/*
 * Callback interface that receives one selected AccountAsset through onSelect.
 */
package fun.talrevel.accessibility.interfaces;

import fun.talrevel.accessibility.model.bean.AccountAsset;

public interface OnAssetSelectListener {
    void onSelect(AccountAsset accountAsset);
}
