/*
 * Parses the map the Alipay SDK returns from an authorization call into four fields, read through
 * getters. resultStatus and memo are taken as they are. The result string is split on '&' and each
 * pair at its first '=', and only result_code and auth_code are kept. A null map or an empty
 * result leaves the remaining fields null.
 */
package fun.talrevel.bee;

import android.text.TextUtils;
import java.util.Map;

/**
 * Reads an Alipay authV2 result map: resultStatus, memo and the result string, whose
 * "key=value&..." pairs carry result_code and auth_code. With removeBrackets, quotes around the
 * values are dropped.
 */
public class AuthResult {
    private String resultStatus;
    private String memo;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) return;
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) return;
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' are skipped. Splitting at the first '=' keeps any later '=' in the
            // value, so "auth_code=a=b" gives "a=b".
            if (eq < 0) continue;
            String value = pair.substring(eq + 1);
            // The length check stops a lone quote from counting as both the opening and the
            // closing quote, while "\"x\"" becomes "x".
            if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
                value = value.substring(1, value.length() - 1);
            }
            String key = pair.substring(0, eq);
            // If a key appears twice, the later value overwrites the earlier one.
            if (key.equals("result_code")) resultCode = value;
            else if (key.equals("auth_code")) authCode = value;
        }
    }

    public String getResultStatus() { return resultStatus; }

    public String getMemo() { return memo; }

    public String getResultCode() { return resultCode; }

    public String getAuthCode() { return authCode; }
}
