/*
 * Turns the list of text strings read from a WeChat bill, transfer, refund or receipt screen into
 * a Bill. parse checks the list against label-set predicates in a fixed order, and the first match
 * decides which entries supply the description, amount, time and category key. Most branches read
 * the amount from the second entry. Unlike the Alipay parser, date text is stored and parsed
 * exactly as read, with no time2time step. The receipt branches retry the amount through
 * Utils.extractPrice when Utils.getPrice yields zero.
 */
package fun.talrevel.accessibility.bill;

import fun.talrevel.accessibility.model.bean.Bill;
import fun.talrevel.accessibility.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WechatBill {
    /**
     * The date text comes straight from the screen, so it must already fit the pattern. Otherwise
     * the current time in epoch seconds is used instead.
     */
    private static long getTimeStamp(String dateTime) {
        long timeStamp;
        try {
            //指定独特的时间格式
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            Date date = simpleDateFormat.parse(dateTime);
            timeStamp = date.getTime() / 1000;
        } catch (Throwable e) {
            timeStamp = System.currentTimeMillis()/1000;
        }
        return timeStamp;
    }

    /**
     * Matches a merchant payment detail page: success state, goods label, a merchant or acquirer
     * label, payment method and transaction number.
     */
    private static boolean isBill(List<String> pages) {
        return (pages.contains("当前状态") && pages.contains("支付成功") && pages.contains("支付时间") && pages.contains("商品"))
                && (pages.contains("商户全称") || pages.contains("收单机构")) && pages.contains("支付方式")
                && pages.contains("交易单号");
    }

    /**
     * Matches only a three-entry result screen that contains the success label and, per
     * Utils.containsPrice, a price.
     */
    private static boolean isPaySuccess(List<String> pages) {
        return pages.size() == 3 && pages.contains("支付成功") &&
                (Utils.containsPrice(pages));
    }

    /**
     * Matches a deposit-to-balance page from a paying merchant, recognised by its payer label,
     * arrival time and payment remark.
     */
    private static boolean isReceive01(List<String> pages) {
        return pages.contains("当前状态") && pages.contains("已存入零钱") && pages.contains("付款商家")
                && pages.contains("收款方式") && pages.contains("零钱") && pages.contains("到账时间") &&
                pages.contains("付款单号") && pages.contains("付款备注") && pages.contains("本服务由财付通提供");
    }

    /**
     * Matches a QR-code payment received, marked by the "已收钱" status and the payee-remark label.
     */
    private static boolean isReceive02(List<String> pages) {
        return pages.contains("当前状态") && pages.contains("已收钱") && pages.contains("收款方备注") &&
                pages.contains("二维码收款") && pages.contains("收款时间") && pages.contains("转账单号") &&
                pages.contains("本服务由财付通提供");
    }

    /**
     * Matches a deposit-to-balance page that carries both transaction and merchant order numbers.
     */
    private static boolean isReceive03(List<String> pages) {
        return pages.contains("当前状态") && pages.contains("已存入零钱") && pages.contains("收款时间") &&
                pages.contains("交易单号") && pages.contains("商户单号") && pages.contains("本服务由财付通提供");
    }

    /**
     * Matches a completed refund page, identified by its refund status, time, method and number
     * labels.
     */
    private static boolean isReceive04(List<String> pages) {
        return pages.contains("退款状态") && pages.contains("已退款") && pages.contains("退款时间") &&
                pages.contains("退款方式") && pages.contains("退款单号") && pages.contains("原订单") &&
                pages.contains("本服务由财付通提供");
    }

    /**
     * Accepts any one of three transfer-out layouts: paid with a payee remark, received by the
     * other party with a transfer note, or paid by QR code with a payee remark.
     */
    private static boolean isTransfer01(List<String> pages) {
        return (pages.contains("当前状态") && pages.contains("支付成功") && pages.contains("收款方备注") &&
                pages.contains("支付方式") && pages.contains("转账时间") && pages.contains("转账单号") &&
                pages.contains("账单服务") && pages.contains("收款方服务") && pages.contains("本服务由财付通提供")) ||
                (pages.contains("当前状态") && pages.contains("对方已收钱") && pages.contains("转账说明") &&
                        pages.contains("转账时间") && pages.contains("收款时间") && pages.contains("支付方式") &&
                        pages.contains("转账单号") && pages.contains("本服务由财付通提供")) ||
                (pages.contains("当前状态") && pages.contains("支付成功") && pages.contains("收款方备注") &&
                        pages.contains("二维码收款") && pages.contains("支付方式") && pages.contains("转账时间") &&
                        pages.contains("转账单号") && pages.contains("本服务由财付通提供"));
    }

    /**
     * Matches an incoming transfer that has already been deposited to the balance.
     */
    private static boolean isTransfer04(List<String> pages) {
        return pages.contains("当前状态") && pages.contains("已存入零钱") && pages.contains("转账说明") &&
                pages.contains("转账时间") && pages.contains("收款时间") && pages.contains("转账单号") &&
                pages.contains("账单服务") && pages.contains("本服务由财付通提供");
    }

    /**
     * Matches a transfer or payment that was refunded, either because it expired or in full. It
     * accepts either time label and either order-number label.
     */
    private static boolean isTransfer05(List<String> pages) {
        return pages.contains("退款记录") && pages.contains("当前状态") && (pages.contains("过期已退还") || pages.contains("已全额退款")) &&
                (pages.contains("转账时间")||pages.contains("支付时间")) && pages.contains("支付方式") &&
                (pages.contains("交易单号") || pages.contains("转账单号")) && pages.contains("本服务由财付通提供");
    }

    /**
     * isBill is tested first and the receipt predicates last. A page matching several predicates
     * is therefore parsed by the earliest branch.
     */
    public static Bill parse(List<String> pages) {
        Bill bill = new Bill();
        try {
            if (isBill(pages)) {
                bill.setSuccess(true);
                int index = pages.indexOf("商品");
                String desc = pages.get(index + 1);
                bill.setDesc(desc);
                // The amount is read from the second entry of the list, not from a position
                // relative to any label.
                bill.setPrice(Utils.getPrice(pages.get(1)));
                int index2 = pages.indexOf("支付时间");
                String date = pages.get(index2 + 1);
                bill.setDate(date);
                bill.setTimeStamp(getTimeStamp(date));
                bill.setType(Bill.TYPE_BILL_DETAIL);
                bill.setCateType(1);
                bill.setCateCid(pages.get(0) + desc);
            } else if (isTransfer01(pages)) {
                bill.setSuccess(true);
                // None of the three transfer layouts requires "商品". When it is absent, indexOf
                // returns -1, so the description becomes pages.get(0).
                int index = pages.indexOf("商品");
                String desc = pages.get(index + 1);
                bill.setDesc(desc);
                bill.setPrice(Utils.getPrice(pages.get(1)));
                int index2 = pages.indexOf("转账时间");
                String date = pages.get(index2 + 1);
                bill.setDate(date);
                bill.setTimeStamp(getTimeStamp(date));
                bill.setType(Bill.TYPE_TRANSFER);
                bill.setCateType(1);
                // The category key is the entry after the payee remark, or after the transfer
                // note, followed by the description.
                int index3 = pages.contains("收款方备注") ? pages.indexOf("收款方备注") : pages.indexOf("转账说明");
                bill.setCateCid(pages.get(index3 + 1) + desc);
            } else if (isTransfer04(pages)) {
                bill.setSuccess(true);
                // The description is simply the first entry, the same as in the refund branches.
                bill.setDesc(pages.get(0));
                bill.setPrice(Utils.getPrice(pages.get(1)));
                int index = pages.indexOf("转账时间");
                String date = pages.get(index + 1);
                bill.setDate(date);
                bill.setTimeStamp(getTimeStamp(date));
                bill.setType(Bill.TYPE_RECEIVE);
                bill.setCateType(0);
            } else if (isTransfer05(pages)) {
                bill.setSuccess(true);
                bill.setDesc(pages.get(0));
                bill.setPrice(Utils.getPrice(pages.get(1)));
                // Prefers the transfer-time label and falls back to the payment-time label.
                int index = pages.contains("转账时间") ? pages.indexOf("转账时间"):pages.indexOf("支付时间");
                String date = pages.get(index + 1);
                bill.setDate(date);
                bill.setTimeStamp(getTimeStamp(date));
                bill.setType(Bill.TYPE_TRANSFER);
                bill.setCateType(1);
                bill.setCateCid(pages.get(0));
            } else if (isPaySuccess(pages)) {
                bill.setSuccess(true);
                // For a list such as ["支付成功", "X", "¥5.00"], index is 0, so the description and
                // category key are "X" and the amount text is "¥5.00".
                int index = pages.indexOf("支付成功");
                bill.setDesc(pages.get(index + 1));
                bill.setPrice(Utils.getPrice(pages.get(index + 2)));
                bill.setType(Bill.TYPE_PAY_SUCCESS);
                bill.setCateType(1);
                bill.setCateCid(pages.get(index + 1));
            } else if (isReceive01(pages)) {
                bill.setSuccess(true);
                // Picks the entry after the payment-remark label as the description.
                int index = pages.contains("付款备注") ? pages.indexOf("付款备注") : -1;
                String desc = pages.get(index + 1);
                bill.setDesc(desc);
                // Tries the second entry first. If that yields zero, it tries the first entry, and
                // if that is still zero, it tries the description.
                float price = Utils.getPrice(pages.get(1));
                if (price == 0) {
                    price = Utils.extractPrice(pages.get(0));
                }
                bill.setPrice(price == 0 ? Utils.extractPrice(desc) : price);
                int index2 = pages.indexOf("到账时间");
                String date = pages.get(index2 + 1);
                bill.setDate(date);
                bill.setTimeStamp(getTimeStamp(date));
                bill.setType(Bill.TYPE_RECEIVE);
                bill.setCateType(0);
            } else if (isReceive02(pages)) {
                bill.setSuccess(true);
                // The description is the entry after the payee-remark label.
                int index = pages.indexOf("收款方备注");
                String desc = pages.get(index + 1);
                bill.setDesc(desc);
                float price = Utils.getPrice(pages.get(1));
                if (price == 0) {
                    price = Utils.extractPrice(pages.get(0));
                }
                bill.setPrice(price == 0 ? Utils.extractPrice(desc) : price);
                int index2 = pages.indexOf("收款时间");
                String date = pages.get(index2 + 1);
                bill.setDate(date);
                bill.setTimeStamp(getTimeStamp(date));
                bill.setType(Bill.TYPE_RECEIVE);
                bill.setCateType(0);
            } else if (isReceive03(pages)) {
                bill.setSuccess(true);
                // Because the description here is pages.get(0), the final extractPrice fallback
                // reads the same text as the retry above it.
                String desc = pages.get(0);
                bill.setDesc(desc);
                float price = Utils.getPrice(pages.get(1));
                if (price == 0) {
                    price = Utils.extractPrice(pages.get(0));
                }
                bill.setPrice(price == 0 ? Utils.extractPrice(desc) : price);
                int index2 = pages.indexOf("收款时间");
                String date = pages.get(index2 + 1);
                bill.setDate(date);
                bill.setTimeStamp(getTimeStamp(date));
                bill.setType(Bill.TYPE_RECEIVE);
                bill.setCateType(0);
            } else if (isReceive04(pages)) {
                bill.setSuccess(true);
                bill.setDesc(pages.get(0));
                // A refund uses the second entry directly, with no zero-amount fallback.
                bill.setPrice(Utils.getPrice(pages.get(1)));
                int index2 = pages.indexOf("退款时间");
                String date = pages.get(index2 + 1);
                bill.setDate(date);
                bill.setTimeStamp(getTimeStamp(date));
                bill.setType(Bill.TYPE_RECEIVE);
                bill.setCateType(0);
            }
        } catch (IndexOutOfBoundsException e) {
            // A list lookup out of range is caught, and the exception itself is not printed. The
            // partly filled Bill is still returned.
            System.out.println("数组越界错误或未找到指定元素");
        }
        return bill;
    }
}
