package fun.talrevel.accessibility.util;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Price and time text as the bill parsers read it from payment screens. */
public class Utils {
    private static final Pattern PRICE = Pattern.compile("^[¥￥+\\-]?\\s*\\d+(,\\d{3})*(\\.\\d+)?$");
    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

    /** An amount such as "-¥1,234.50" as a positive float; 0 when the text is no amount. */
    public static float getPrice(String text) {
        if (text == null) return 0f;
        String digits = text.replaceAll("[¥￥,+\\-\\s]", "");
        try {
            return digits.isEmpty() ? 0f : Float.parseFloat(digits);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** The first number inside a longer text, such as "收款12.5元"; 0 when there is none. */
    public static float extractPrice(String text) {
        if (text == null) return 0f;
        Matcher matcher = NUMBER.matcher(text);
        return matcher.find() ? Float.parseFloat(matcher.group()) : 0f;
    }

    /** Whether one of the texts is an amount on its own. */
    public static boolean containsPrice(List<String> texts) {
        for (String text : texts) {
            if (text != null && PRICE.matcher(text.trim()).matches()) return true;
        }
        return false;
    }

    /** "2024-01-05 12:30:45" as "2024年01月05日 12:30:45"; text in another form is returned as it is. */
    public static String time2time(String time) {
        try {
            return new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time));
        } catch (Exception e) {
            return time;
        }
    }
}
