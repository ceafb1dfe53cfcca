/*
 * Turns the list of text strings read from an Alipay bill-detail or payment-result screen into a
 * Bill. parse checks the list against a fixed sequence of label-set predicates, and the first one
 * that matches decides which neighbouring entries supply the description, amount and time. Amount
 * text goes through one of the two local regex helpers and then Utils.getPrice. Time text goes
 * through Utils.time2time and then getTimeStamp. A list that matches no predicate comes back as a
 * Bill with only its default values.
 */
package fun.talrevel.accessibility.bill;

import fun.talrevel.accessibility.model.bean.Bill;
import fun.talrevel.accessibility.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AliPayBill {

    /**
     * Pulls the number between "支出" and "元", with an optional fractional part, so "支出12.50元" gives
     * "12.50". It returns an empty string when the text has no such span.
     */
    private static String getPrice(String price) {
        String priceStr = "";
        Pattern pattern = Pattern.compile("支出(\\d+(\\.\\d+)?)元");
        Matcher matcher = pattern.matcher(price);
        if (matcher.find())
            priceStr = matcher.group(1);
        return priceStr;
    }

    /**
     * Takes the first run of digits and dots before "元" and needs no prefix, so "收入8.8元" gives
     * "8.8". It returns an empty string when no "元" follows a number.
     */
    private static String getPrice2(String price) {
        String priceStr = "";
        Pattern pattern = Pattern.compile("([\\d.]+)元");
        Matcher matcher = pattern.matcher(price);
        if (matcher.find())
            priceStr = matcher.group(1);
        return priceStr;
    }

    /**
     * Parses the text in the default time zone and converts the resulting milliseconds to epoch
     * seconds. Any failure, including a pattern mismatch or null text, falls back to the current
     * time, so every successful branch still gets a timestamp.
     */
    private static long getTimeStamp(String dateTime) {
        long timeStamp;
        try {
            //指定独特的时间格式
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            Date date = simpleDateFormat.parse(dateTime);
            timeStamp = date.getTime() / 1000;
        } catch (Throwable e) {
            timeStamp = System.currentTimeMillis() / 1000;
        }
        return timeStamp;
    }

    /**
     * Rejects pages carrying the transfer-note label or either 余额宝 transfer label. This is why
     * pages with a transfer note and a payment method fall through to isBill3 instead.
     */
    private static boolean isBill(List<String> pages) {
        return pages.contains("账单详情") &&
                (pages.contains("交易成功") || pages.contains("自动扣款成功")) &&
                (pages.contains("支付时间") || pages.contains("创建时间")) &&
                !pages.contains("转账收款到余额宝") && !pages.contains("余额宝-单次转入")
                && !pages.contains("转账备注") && pages.contains("付款方式");
    }

    /**
     * Matches the awaiting-receipt state. The parse branch for it reads the amount and description
     * from the two entries just before that status.
     */
    private static boolean isBill2(List<String> pages) {
        return pages.contains("账单详情") && pages.contains("等待确认收货") && pages.contains("支付时间") &&
                pages.contains("付款方式");
    }

    /**
     * Receives the transfer-note pages that isBill rejects, plus pages with the payment-note
     * label, as long as a payment method is listed.
     */
    private static boolean isBill3(List<String> pages) {
        return pages.contains("账单详情") && pages.contains("交易成功") && pages.contains("创建时间") &&
                (pages.contains("转账备注") || pages.contains("缴费说明")) && pages.contains("付款方式");
    }

    /**
     * Matches only short result screens of five or six entries. It is checked last, so any richer
     * bill-detail layout wins first.
     */
    private static boolean isPaySuccess(List<String> pages) {
        return (pages.size() == 5 || pages.size() == 6) && (pages.contains("交易方式")||pages.contains("付款方式")) && pages.contains("完成") &&
                Utils.containsPrice(pages);
    }

    /**
     * Looks like isBill3 without the payment-method label. Because isBill3 is tested first, parse
     * reaches this only when "付款方式" is absent.
     */
    private static boolean isReceive(List<String> pages) {
        return pages.contains("账单详情") && pages.contains("交易成功") && pages.contains("创建时间") &&
                pages.contains("转账备注");
    }

    private static boolean isRedPacket(List<String> pages) {
        return pages.contains("账单详情") && pages.contains("交易成功") && pages.contains("创建时间") &&
                pages.contains("红包说明");
    }

    /**
     * Overlaps isYuebao on "商品说明". parse tests isYuebao first, so a page carrying both sets of
     * labels is treated as 余额宝.
     */
    private static boolean isScan(List<String> pages) {
        return pages.contains("账单详情") && pages.contains("交易成功") && pages.contains("创建时间") &&
                pages.contains("商品说明") && pages.contains("收钱码收款");
    }

    private static boolean isYuebao(List<String> pages) {
        return pages.contains("账单详情") && pages.contains("商品说明") && pages.contains("查看收益明细") &&
                pages.contains("交易成功") && pages.contains("创建时间");
    }

    /**
     * Branch order matters because several predicates overlap. The first branch to match fills the
     * Bill, and later predicates are never evaluated.
     */
    public static Bill parse(List<String> pages) {
        Bill bill = new Bill();
        try {
            if (isBill(pages)) {
                bill.setSuccess(true);
                // If the chosen label is the last entry, there is nothing after it, so the first
                // entry is used as the description.
                int index = pages.contains("商品说明") ? pages.indexOf("商品说明") : pages.indexOf("账单详情");
                String desc = index + 1 < pages.size() ? pages.get(index + 1) : pages.get(0);
                bill.setDesc(desc);
                int index1 = pages.contains("交易成功") ? pages.indexOf("交易成功") : pages.indexOf("自动扣款成功");
                // The amount sits directly before the status entry. For example, [..., "支出25.00元",
                // "交易成功", ...] passes "25.00" to Utils.getPrice.
                bill.setPrice(Utils.getPrice(getPrice(pages.get(index1 - 1))));
                int index2 = pages.contains("支付时间") ? pages.indexOf("支付时间") : pages.indexOf("创建时间");
                String date = Utils.time2time(pages.get(index2 + 1));
                bill.setDate(date);
                bill.setTimeStamp(getTimeStamp(date));
                bill.setType(Bill.TYPE_BILL_DETAIL);
                bill.setCateType(1);
                // The category key joins the first entry with the description.
                bill.setCateCid(pages.get(0) + desc);
            } else if (isBill2(pages)) {
                bill.setSuccess(true);
                int index = pages.indexOf("等待确认收货");
                bill.setPrice(Utils.getPrice(getPrice(pages.get(index - 1))));
                // In this layout the description is two entries above the status and the amount is
                // one entry above it.
                String desc = pages.get(index - 2);
                bill.setDesc(desc);
                int index2 = pages.indexOf("支付时间");
                String date = Utils.time2time(pages.get(index2 + 1));
                bill.setDate(date);
                bill.setTimeStamp(getTimeStamp(date));
                bill.setType(Bill.TYPE_BILL_DETAIL);
                bill.setCateType(1);
                bill.setCateCid(pages.get(0) + desc);
            } else if (isBill3(pages)) {
                bill.setSuccess(true);
                int index = pages.contains("转账备注") ?
                        pages.indexOf("转账备注") : pages.indexOf("缴费说明");
                String desc = pages.get(index + 1);
                bill.setDesc(desc);
                int index1 = pages.indexOf("交易成功");
                bill.setPrice(Utils.getPrice(getPrice(pages.get(index1 - 1))));
                int index2 = pages.indexOf("创建时间");
                String date = Utils.time2time(pages.get(index2 + 1));
                bill.setDate(date);
                bill.setTimeStamp(getTimeStamp(date));
                bill.setType(Bill.TYPE_BILL_DETAIL);
                bill.setCateType(1);
                // Unlike the isBill and isBill2 branches, the category key here is the description
                // alone.
                bill.setCateCid(desc);
            } else if (isReceive(pages)) {
                bill.setSuccess(true);
                int index = pages.indexOf("转账备注");
                bill.setDesc(pages.get(index + 1));
                int index1 = pages.indexOf("交易成功");
                // Uses the looser getPrice2, which does not need the "支出" prefix. This branch and
                // the three after it set no category key.
                bill.setPrice(Utils.getPrice(getPrice2(pages.get(index1 - 1))));
                int index2 = pages.indexOf("创建时间");
                String date = Utils.time2time(pages.get(index2 + 1));
                bill.setDate(date);
                bill.setTimeStamp(getTimeStamp(date));
                bill.setType(Bill.TYPE_RECEIVE);
                bill.setCateType(0);
            } else if (isYuebao(pages)) {
                bill.setSuccess(true);
                int index = pages.indexOf("商品说明");
                // The description is the entry that follows "商品说明".
                bill.setDesc(pages.get(index + 1));
                int index1 = pages.indexOf("交易成功");
                bill.setPrice(Utils.getPrice(getPrice2(pages.get(index1 - 1))));
                int index2 = pages.indexOf("创建时间");
                String date = Utils.time2time(pages.get(index2 + 1));
                bill.setDate(date);
                bill.setTimeStamp(getTimeStamp(date));
                bill.setType(Bill.TYPE_RECEIVE);
                bill.setCateType(0);
            } else if (isRedPacket(pages)) {
                bill.setSuccess(true);
                int index = pages.indexOf("红包说明");
                // The description is the entry that follows the red-packet description label.
                bill.setDesc(pages.get(index + 1));
                int index1 = pages.indexOf("交易成功");
                bill.setPrice(Utils.getPrice(getPrice2(pages.get(index1 - 1))));
                int index2 = pages.indexOf("创建时间");
                String date = Utils.time2time(pages.get(index2 + 1));
                bill.setDate(date);
                bill.setTimeStamp(getTimeStamp(date));
                bill.setType(Bill.TYPE_RECEIVE);
                bill.setCateType(0);
            } else if (isScan(pages)) {
                bill.setSuccess(true);
                int index = pages.indexOf("商品说明");
                bill.setDesc(pages.get(index + 1));
                int index1 = pages.indexOf("交易成功");
                bill.setPrice(Utils.getPrice(getPrice2(pages.get(index1 - 1))));
                int index2 = pages.indexOf("创建时间");
                String date = Utils.time2time(pages.get(index2 + 1));
                bill.setDate(date);
                bill.setTimeStamp(getTimeStamp(date));
                bill.setType(Bill.TYPE_RECEIVE);
                bill.setCateType(0);
            } else if (isPaySuccess(pages)) {
                bill.setSuccess(true);
                // Prefers "付款方式" over "交易方式". The description is two entries above the chosen
                // label and the amount is the entry directly above it. No date or timestamp is set
                // in this branch.
                int index = pages.contains("付款方式") ? pages.indexOf("付款方式") : pages.indexOf("交易方式");
                bill.setDesc(pages.get(index - 2));
                // The amount entry goes straight to Utils.getPrice, without passing through either
                // regex helper.
                bill.setPrice(Utils.getPrice(pages.get(index - 1)));
                bill.setType(Bill.TYPE_BILL_DETAIL);
                bill.setCateType(1);
                bill.setCateCid(pages.get(index - 2));
            }
        } catch (IndexOutOfBoundsException e) {
            // A list lookup out of range is caught. After it is logged, the Bill is returned with
            // whatever fields were set before the throw.
            System.out.println(e);
            System.out.println("数组越界错误或未找到指定元素");
        }
        return bill;
    }
}
