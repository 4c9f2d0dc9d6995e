// Stand-in for the maker's native helper (not served anywhere): AES decryption of the exam
// server's result data, with the key that the exam-server stand-in encrypts with.
package cn.drabevex.easyjni;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EasyJinUtils {
    private static final byte[] KEY = "NineTypeExamKey1".getBytes(StandardCharsets.UTF_8);

    /**
     * Base64 AES text to plain text; "" when it can't be decrypted.
     */
    public static String aesDecrypt(String data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
