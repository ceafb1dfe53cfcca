/*
 * Encrypts the value returned by mdid.getOaid() with AES under a key the caller supplies as
 * Base64, and returns the ciphertext as single-line Base64. init must store a Mdid before
 * getOppoOuId runs, because that method reads the static mdid field.
 */
package fun.talrevel.bee;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class OppoOCPD {

  public static final String TAG = "OppoOCPD"; //日志标签

  public static Mdid mdid;

  public static void init(Mdid midClass) {
    Log.e(TAG, "oaid======>init");
    mdid = midClass;
  }

  //由Base64编码的密钥生成AES密钥
  public static SecretKeySpec getSecretKey(final String key) {
    // The byte length of the decoded key sets the AES key size, which has to be 16, 24 or 32
    // bytes.
    byte[] byteKey = Base64.decode(key, Base64.DEFAULT);
    return new SecretKeySpec(byteKey, "AES");
  }

  /**
   * Any failure, including a null srcText or a key of the wrong length, is caught, logged, and
   * turned into a null return.
   */
  public static String encrypt(String srcText, String aesKey) {
    try {
      // ECB with PKCS5 padding uses no IV, so the output depends only on the text and the key.
      Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
      cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(aesKey));
      //Cipher.ENCRYPT_MODE:指定Cipher为加密模式
      byte[] encrypted = cipher.doFinal(srcText.getBytes(StandardCharsets.UTF_8));
      //对指定的字符进行UTF-8的编码
      //注意：若要对所加密的字符进行解密，则两次编译应该指定统一的字符编码，否则有可能所解密的字符与原有字符不同
      return Base64.encodeToString(encrypted, Base64.DEFAULT)
        .replaceAll("\r", "")
        .replaceAll("\n", "");
    } catch (final Exception ex) {
      ex.printStackTrace();
      Log.e(TAG, TAG + ex);
      return null;
    }
  }

  public static String getOppoOuId(String ocpdKEY) {
    // mdid is null until init runs, so calling this before init throws.
    String oaid = mdid.getOaid();
    Log.e(TAG, "oaid======>" + oaid);
    return encrypt(oaid, ocpdKEY);
  }
}
