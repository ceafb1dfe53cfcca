/*
 * Callback that delivers a selection as an isDate flag, its text and a timestamp.
 */
package fun.talrevel.accessibility.interfaces;

public interface OnDateSelectListener {
    void onSelect(boolean isDate, String text, long timeStamp);
}
