/*
 * Describes one bill category: its id, type, user-defined flag, icon number, name and a UI
 * selection flag. Both drawable helpers derive the same resource name from icon_id, one for lists
 * and one for widgets. Fields start at 0 or null, except the selection flag, which starts false.
 */
package fun.talrevel.accessibility.model.bean;

import android.content.Context;

import java.io.Serializable;

public class BillCategory implements Serializable {
    private int cid;
    private int type;
    private int is_user; // 是否为自定义类目
    private int icon_id; // 图标id
    /**
     * Stays null until setCateName is called.
     */
    private String cate_name;
    private boolean isSelect = false;

    public String getCateName() {
        return cate_name;
    }

    public int getCid() {
        return cid;
    }

    /**
     * 加载类目图标
     */
    public int getDrawable(Context context) {
        try {
            // An icon_id of 7 gives item_7_0. A name that is not found makes getIdentifier return
            // 0, the same value the catch returns, so callers must handle 0.
            String drawableName = "item_" + icon_id + "_0";
            return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
        }catch (Throwable e) {
            return 0;
        }
    }

    public int getIconId() {
        return icon_id;
    }

    public int getIsUser() {
        return is_user;
    }

    public int getType() {
        return type;
    }

    /**
     * 加载小部件类目封面
     */
    public int getWidgetDrawable(Context context) {
        try {
            // Builds the same name as getDrawable, so both helpers return the same id for a given
            // icon_id.
            String drawableName = "item_" + icon_id + "_0";
            return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
        }catch (Throwable e) {
            return 0;
        }
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCateName(String cateName) {
        this.cate_name = cateName;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setIconId(int iconId) {
        this.icon_id = iconId;
    }

    public void setIsUser(int isUser) {
        this.is_user = isUser;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setType(int type) {
        this.type = type;
    }
}
