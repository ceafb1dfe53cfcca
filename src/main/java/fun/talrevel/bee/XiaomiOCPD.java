/*
 * Builds an encrypted conversion payload from a device OAID. init stores an Mdid whose getOaid
 * supplies the id. getInfo turns that id into a query string with the current time, signs it with
 * an MD5 of the sign key plus the URL-encoded query, and passes the whole string through encrypt.
 * init must be called before getInfo, since getInfo reads the static mdid.
 */
package fun.talrevel.bee;

import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class XiaomiOCPD {
    /**
     * Shared static state written by init and read by getInfo.
     */
    public static Mdid mdid;
    public static final String TAG = "小米OCPD";

    //按位异或后Base64编码
    public static String encrypt(String data, String key) {
        String result = null;
        try {
            if (!StringUtils.isEmpty(data) && !StringUtils.isEmpty(key)) {
                char[] dataChars = data.toCharArray();
                char[] keyChars = key.toCharArray();
                byte[] bytes = new byte[dataChars.length];
                for (int i = 0; i < dataChars.length; i++) {
                    bytes[i] = (byte) (dataChars[i] ^ keyChars[i % keyChars.length]);
                }
                result = Base64.encodeToString(bytes, Base64.DEFAULT);
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static String getInfo(String signKey, String encryptKey) {
        String result;

        String oaid = mdid.getOaid();
        // A missing OAID yields an empty string and no payload.
        if (oaid == null) {
            result = "";
        } else {
            result = oaid.toLowerCase();
            Log.e(TAG, "oaid:" + result);
            List<String> params = new ArrayList<>();
            try {
                params.add("oaid=" + URLEncoder.encode(result, "UTF-8"));
                params.add("conv_time=" + URLEncoder.encode(String.valueOf(System.currentTimeMillis()), "UTF-8"));
                String query = String.join("&", params);
                // The sign is computed over signKey, "&", then the query URL-encoded a second
                // time, so '&' and '=' appear as %26 and %3D inside the hashed text.
                String finalInfo = encrypt(query + "&sign=" + getMd5Digest(signKey + "&" + URLEncoder.encode(query, "UTF-8")), encryptKey);
                Log.e(TAG, "finalInfo:" + finalInfo);
                return finalInfo;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                throw new RuntimeException("Error encoding oaid", e);
            }
        }
        return result;
    }

    public static String getMd5Digest(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(text.getBytes("UTF-8"));
            // The BigInteger uses signum 1, so the digest is read as positive. %032x left-pads
            // with zeros, so a digest starting with byte 0x0a still prints 32 hex chars. Any
            // failure returns an empty string.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return "";
        }
    }

    public static void init(Mdid mdid) {
        Log.e(TAG, "oaid======>init");
        XiaomiOCPD.mdid = mdid;
    }

    private static void sendGetRequest(String urlString) throws IOException {
        URL url = new URL(urlString);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("GET");
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String inputLine;
            StringBuilder response = new StringBuilder();
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            Log.e(TAG, "response:"+response.toString());
        } finally {
            connection.disconnect();
        }
    }
}
