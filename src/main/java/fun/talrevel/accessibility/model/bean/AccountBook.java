/*
 * Describes one account book: owner id, default flag, cover image name, currency code and status,
 * plus a UI selection flag. The field defaults form a usable default book whose cover is cover_0.
 * getDrawable resolves the stored cover name to a drawable id at run time.
 */
package fun.talrevel.accessibility.model.bean;

import android.content.Context;

import fun.talrevel.accessibility.R;

import java.io.Serializable;

public class AccountBook implements Serializable {
    private int cid = 0;
    private int user_id = 0; // 用户id

    /**
     * Kept as an int rather than a boolean. getDefault and setDefault pass it through unchanged.
     */
    private int is_default = 0; // 是否为默认

    private String book_name = "默认账本";

    /**
     * Used as-is as a drawable resource name by getDrawable, so it must name a drawable in the app
     * package.
     */
    private String cover_img = "cover_0";

    private String unit = "CNY"; // 货币
    /**
     * Starts at 1. The class gives no meaning to any other value.
     */
    private int status = 1;
    private boolean select = false;

    public String getBookName() {
        return book_name;
    }

    public int getCid() {
        return cid;
    }

    public String getCoverImg() {
        return cover_img;
    }

    public int getDefault() {
        return is_default;
    }

    /**
     * A missing name makes getIdentifier return 0 rather than throw, so cover_0 is returned only
     * when the lookup itself throws.
     */
    public int getDrawable(Context context) {
        try {
            String drawableName = getCoverImg();
            return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
        }catch (Throwable e) {
            return R.drawable.cover_0;
        }

    }

    public int getStatus() {
        return status;
    }

    public String getUnit() {
        return unit;
    }

    public int getUserId() {
        return user_id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setBookName(String bookName) {
        this.book_name = bookName;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setCoverImg(String coverImg) {
        this.cover_img = coverImg;
    }

    public void setDefault(int aDefault) {
        this.is_default = aDefault;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUserId(int userId) {
        this.user_id = userId;
    }
}
