/*
 * Flattens an accessibility node tree into a list of trimmed, non-blank texts and hands that list
 * to the WeChat or Alipay bill parser. Nodes are visited depth-first, each node's text before its
 * children's. parsePackageName gives the caller the package the event came from, or null.
 */
package fun.talrevel.accessibility.util;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;

import fun.talrevel.accessibility.bill.AliPayBill;
import fun.talrevel.accessibility.bill.WechatBill;
import fun.talrevel.accessibility.model.bean.Bill;

/** Turns an accessibility window into the screen's texts, in reading order, for the bill parsers. */
public class AccessibilityEventParser {
    public static String parsePackageName(AccessibilityEvent event) {
        return event == null || event.getPackageName() == null ? null : event.getPackageName().toString();
    }

    public static Bill isWechatBill(AccessibilityNodeInfo root) {
        return WechatBill.parse(texts(root));
    }

    public static Bill isAliPayBill(AccessibilityNodeInfo root) {
        return AliPayBill.parse(texts(root));
    }

    private static List<String> texts(AccessibilityNodeInfo root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(AccessibilityNodeInfo node, List<String> texts) {
        if (node == null) return;
        CharSequence text = node.getText();
        // Blank and whitespace-only texts are dropped and the rest trimmed, so " ¥12 " reaches the
        // parsers as "¥12".
        if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        for (int i = 0; i < node.getChildCount(); i++) {
            // Children are visited in index order after their parent. A null child is handled by
            // the check at the top of this method.
            collect(node.getChild(i), texts);
        }
    }
}
