/*
 * Callback that receives the int position of a clicked item.
 */
package fun.talrevel.accessibility.interfaces;

public interface OnItemClickListener {
    void onItemClick(int pos);
}
