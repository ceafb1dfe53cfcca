/*
 * Holds one payment record (amount, description, date text, timestamp and kind) and picks a
 * category for it. Dates are stored as text and shown as MM.dd, falling back to today's date when
 * the text is empty or unparseable. The numeric timestamp is in seconds, and 0 means unset.
 * Choosing a category reads the keyword and category repositories: setCateCid either matches
 * keywords against text or takes the first category, and setCateType(0) applies that default at
 * once. equals and hashCode use the same five values, with the date in its formatted form.
 */
package fun.talrevel.accessibility.model.bean;

import android.text.TextUtils;
import android.util.Log;

import fun.talrevel.accessibility.model.repositorys.CateType1KeywordsRepository;
import fun.talrevel.accessibility.model.repositorys.CategoryRepository;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class Bill implements Serializable {
    /**
     * These are the values for type. The field starts at -1, which matches none of them.
     */
    public static final int TYPE_BILL_DETAIL = 0;

    public static final int TYPE_PAY_SUCCESS = 1;
    public static final int TYPE_TRANSFER = 2;
    public static final int TYPE_RECEIVE = 3;

    private boolean isSuccess = false;
    private float price = 0.0f;
    private String desc = "";

    private String date = "";

    private long timeStamp = 0l; // 时间戳 单位：秒

    private int type = -1; // 判断支付成功类型

    /**
     * A value of 1 makes setCateCid match keywords. Any other value takes the first category of
     * the isOut-false list.
     */
    private int cateType = 1; // 自动匹配

    /**
     * -1 means no category has been chosen. getFirstCateCid replaces it with the first cid of a
     * list.
     */
    private int cateCid = -1; // 匹配到的类目cid


    public Bill() {
    }

    /**
     * Unboxes the value, so a null argument throws NullPointerException.
     */
    public void setPrice(Float price) {
        this.price = price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public Bill(boolean isSuccess, float price, String desc, String date, int type) {
        this.isSuccess = isSuccess;


        this.price = price;

        this.desc = desc;
        this.date = date;
        this.type = type;
    }

    private String formatDate(String str) {
        try {
            // 1. 定义输入格式
            DateFormat inputFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault());
            // 2. 定义输出格式
            DateFormat outputFormat = new SimpleDateFormat("MM.dd", Locale.getDefault());
            // Parses text in the year年month月day日 hh:mm:ss shape into month.day. Text in any other
            // shape, or null, lands in the catch and yields today's date.
            return outputFormat.format(inputFormat.parse(str));
        }catch (Throwable e) {
            return getToday();
        }

    }

    private long getEndOfDayTimestamp(long timestamp) {
        // 创建Calendar实例并设置时间
        Calendar calendar = Calendar.getInstance();
        // Converts seconds to milliseconds, moves the clock to the last millisecond of that local
        // day, then divides back. On a day without a clock shift the result is the day's start
        // plus 86399.
        calendar.setTimeInMillis(timestamp * 1000); // 转换为毫秒

        // 设置为当天的23:59:59.999
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);

        // 返回秒级时间戳
        return calendar.getTimeInMillis() / 1000;
    }

    private long getStartOfDayTimestamp(long timestamp) {
        // 使用Calendar进行日期计算
        Calendar calendar = Calendar.getInstance();
        // Same conversion, but to local midnight. Together the two helpers give isToday its
        // bounds.
        calendar.setTimeInMillis(timestamp * 1000); // 转换为毫秒

        // 设置为当天的00:00:00.000
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // 返回秒级时间戳
        return calendar.getTimeInMillis() / 1000;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Bill)) return false;

        Bill result = (Bill) o;

        if (isSuccess() != result.isSuccess()) return false;
        // Float.compare tells 0.0 apart from -0.0 and treats NaN as equal to itself, unlike ==.
        if (Float.compare(result.getPrice(), getPrice()) != 0) return false;
        if (getType() != result.getType()) return false;
        if (!getDesc().equals(result.getDesc())) return false;
        // Compares the MM.dd form of the dates. Two bills on the same day at different times, or
        // one with an empty date and one dated today, count as equal when their other fields
        // match.
        return getDate().equals(result.getDate());
    }

    public int getCateCid() {
        return cateCid;
    }

    public int getCateType() {
        return cateType;
    }

    public String getDate() {
        return TextUtils.isEmpty(date) ? getToday() : formatDate(date);
    }

    public String getDesc() {
        return desc;
    }

    /**
     * 获取第一个类目cid
     */
    public int getFirstCateCid(boolean isOut) {
        ArrayList<BillCategory> categories = CategoryRepository.getInstance().getBillCategory(isOut);
        // -1 means no category was set, so the list's first cid is used instead. An empty list
        // throws IndexOutOfBoundsException.
        int cid = this.cateCid == -1 ? categories.get(0).getCid() : this.cateCid;
        return cid;
    }

    public Float getPrice() {
        return price;
    }

    public long getTimeStamp() {
        // 0 marks an unset stamp, and the current time in seconds is returned instead, so isToday
        // treats an unset bill as today.
        return timeStamp == 0L ? System.currentTimeMillis()/1000 : timeStamp ;
    }

    public String getToday() {
        Date today = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd", Locale.getDefault());
        return sdf.format(today);
    }

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        int result = (isSuccess() ? 1 : 0);
        // Zero hashes to 0 whether it is positive or negative, because -0.0f != +0.0f is false.
        // The date is hashed in its formatted form, matching equals.
        result = 31 * result + (getPrice() != +0.0f ? Float.floatToIntBits(getPrice()) : 0);
        result = 31 * result + getDesc().hashCode();
        result = 31 * result + getDate().hashCode();
        result = 31 * result + getType();
        return result;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public boolean isToday() {
        long timeStamp = getTimeStamp();
        long nowTime = System.currentTimeMillis()/1000L;
        long todayStartOfDayTimestamp = getStartOfDayTimestamp(nowTime);
        long endOfDayTimestamp = getEndOfDayTimestamp(nowTime);
        // Both bounds are inclusive and are taken from the current local day.
        return timeStamp >= todayStartOfDayTimestamp && timeStamp <= endOfDayTimestamp;
    }

    /**
     * 自动标记类目
     * @param plainText 用于匹配关键词的文本
     */
    public void setCateCid(String plainText) {
        // 账单 1- 自动匹配 0-默认第一个
        if(cateType==1) {
            // Only keyword entries whose cid belongs to the categories returned for isOut true are
            // considered. The set gives constant-time membership checks.
            ArrayList<CateType1Keywords> list = CateType1KeywordsRepository.getInstance().getList();
            ArrayList<BillCategory> billCategories = CategoryRepository.getInstance().getBillCategory(true);

            Set<Integer> cateCidSet = new HashSet<>();
            for (BillCategory billCategory : billCategories) {
                cateCidSet.add(billCategory.getCid());
            }

            boolean isMatch = false;

            for (CateType1Keywords item : list)  {
                if (!cateCidSet.contains(item.getCid())) {
                    continue;
                }
                // Keywords are comma-separated and matched as plain substrings, and the first
                // entry in repository order with any hit wins. An empty piece between two commas
                // matches every text.
                String[] keywords = item.getKeyword().split(",");
                for(String keyword : keywords) {
                    if (plainText.contains(keyword)) {
                        isMatch = true;
                        cateCid = item.getCid();
                        break;
                    }
                }

                if (isMatch) {
                    Log.e("匹配类目", "匹配到的ID："+cateCid);
                    break;
                }

            }

            // With no match, cateCid keeps whatever value it already held, which is -1 if it was
            // never set.
            if (!isMatch) {
                Log.e("匹配类目", "无匹配");
            }

        }else {
            // Any cateType other than 1 takes the first category of the isOut-false list.
            // plainText is ignored here, and an empty list throws.
            cateCid = CategoryRepository.getInstance().getBillCategory(false).get(0).getCid();
        }
    }

    public void setCateType(int cateType) {
        this.cateType = cateType;
        // Only 0 recomputes the category right away. Switching to 1 waits for a later setCateCid
        // call with text.
        if (cateType == 0) {
            setCateCid("");
        }
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints only the five fields used by equals, under the label Result. The timestamp and
        // category fields are left out.
        return "Result{" +
                "isSuccess=" + isSuccess +
                ", price=" + price +
                ", desc='" + desc + '\'' +
                ", date='" + date + '\'' +
                ", type=" + type +
                '}';
    }
}
