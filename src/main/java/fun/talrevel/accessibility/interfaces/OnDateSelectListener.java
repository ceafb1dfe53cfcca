/*
 * Callback that delivers a selection as an isToday flag, its date text and a timestamp.
 */
package fun.talrevel.accessibility.interfaces;

public interface OnDateSelectListener {
    void onSelect(boolean isToday, String date, long timeStamp);
}
