/*
 * Callback interface that receives one selected AccountBook through onSelect.
 */
package fun.talrevel.accessibility.interfaces;

import fun.talrevel.accessibility.model.bean.AccountBook;

public interface OnBookSelectListener {
    void onSelect(AccountBook accountBook);
}
