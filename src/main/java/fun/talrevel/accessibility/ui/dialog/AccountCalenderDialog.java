/*
 * Date picker dialog built on a calendar view. It starts at the millisecond date from newInstance,
 * or at the current time when that date is zero or negative. When the user changes the day, the
 * handler builds a Calendar for it and works out whether it is today. It then passes a formatted
 * text and a seconds timestamp to the OnDateSelectListener and dismisses.
 */
package fun.talrevel.accessibility.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import fun.talrevel.accessibility.R;
import fun.talrevel.accessibility.databinding.LayoutDialogAccountCalendarBinding;
import fun.talrevel.accessibility.interfaces.OnDateSelectListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择对话框
 */
public class AccountCalenderDialog extends BaseDialogFragment {
    private LayoutDialogAccountCalendarBinding binding;
    private OnDateSelectListener listener;

    /**
     * date is in milliseconds; initView replaces zero or negative values with the current time.
     */
    public static AccountCalenderDialog newInstance(Long date){
        AccountCalenderDialog dialog = new AccountCalenderDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("key_extra_date", date);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void initView(@NonNull View view) {
        binding = LayoutDialogAccountCalendarBinding.bind(view);
        // 取消点击
        binding.clRoot.setOnClickListener(view1 -> dismiss());
        // 动画
        startAnimation(binding.clContent);

        // 日期点击监听
        binding.calendar.setOnDateChangeListener((view1, year, month, dayOfMonth) -> {
            // 用户选择的日期
            Calendar calendarSelect = Calendar.getInstance();
            // The calendar view reports a zero-based month, the same as Calendar, so it passes
            // straight through; hour, minute and second stay at the current time because the
            // instance starts from now.
            calendarSelect.set(year, month, dayOfMonth);
            // 当前时间
            Calendar calendarToday = Calendar.getInstance();
            // 判断用户选择的日期是否为当前日期
            boolean keepAccountIsToday = calendarSelect.get(Calendar.YEAR) == calendarToday.get(Calendar.YEAR)
                    && calendarSelect.get(Calendar.MONTH) == calendarToday.get(Calendar.MONTH)
                    && calendarSelect.get(Calendar.DAY_OF_MONTH) == calendarToday.get(Calendar.DAY_OF_MONTH);
            // Integer division turns milliseconds into whole seconds, so 5,250 ms gives 5.
            long keepAccountTimestamp = calendarSelect.getTimeInMillis() / 1000;
            // The text follows the pattern's literal separators and carries the current time of
            // day, not midnight.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault());
            String keepAccountTime = dateFormat.format(calendarSelect.getTime());
            // 回调
            if(listener!=null){
                // The listener gets three views of one moment: whether it is today, the display
                // text and the seconds timestamp.
                listener.onSelect(keepAccountIsToday, keepAccountTime, keepAccountTimestamp);
            }
            // 取消
            dismiss();
        });

        // 获取数据
        Bundle bundle = getArguments();
        if (bundle != null) {
            long date = bundle.getLong("key_extra_date");
            // A missing key reads as 0, so it also falls back to now; with no arguments at all the
            // calendar keeps its own default.
            if (date <= 0){
                date = System.currentTimeMillis();
            }
            // 初始化时间
            binding.calendar.setDate(date);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.layout_dialog_account_calendar;
    }

    @Override
    public void onDestroyView() {
        // Released so the destroyed view and the caller's listener are not kept alive by this
        // fragment.
        binding = null;
        listener = null;
        super.onDestroyView();
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }
}
