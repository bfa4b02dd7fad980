/*
 * Encrypts and decrypts strings with AES as described by the class comment, converting text as
 * UTF-8 and ciphertext as Base64. Each call builds a new Cipher, so the methods hold no shared
 * state. Any failure inside, such as bad Base64, a key length AES cannot use, or wrong padding on
 * decrypt, is caught, printed and turned into a null return.
 */
package cn.renvorix.cloud.assets.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口数据加解密：AES/ECB/PKCS5Padding，密钥为Base64编码的16字节，密文以Base64传输
 */
public class CryptoUtils {

    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * 加密，失败时返回null
     *
     * @param content 明文
     * @param key     Base64编码的密钥
     */
    public static String encrypt(String content, String key) {
        if (content == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, buildKey(key));
            // NO_WRAP keeps the output on one line with no line breaks.
            return Base64.encodeToString(cipher.doFinal(content.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解密，失败时返回null
     *
     * @param content Base64编码的密文
     * @param key     Base64编码的密钥
     */
    public static String decrypt(String content, String key) {
        if (content == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, buildKey(key));
            // DEFAULT decoding also accepts Base64 that contains line breaks.
            return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), UTF8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static SecretKeySpec buildKey(String key) {
        // The decoded key length picks the AES key size; 16 bytes gives AES-128. Other lengths are
        // accepted here but fail in cipher.init, which the callers turn into null.
        return new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES");
    }
}
