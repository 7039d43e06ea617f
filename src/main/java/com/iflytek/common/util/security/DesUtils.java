/*
 * Every mode goes through crypt, which builds the 8-byte key and runs the cipher; the string forms
 * add UTF-8 encoding and Base64, so encryptStr is UTF-8, then DES, then Base64, and decryptStr
 * undoes those steps in reverse order. A failure at any step ends as null.
 */
package com.iflytek.common.util.security;

import com.iflytek.common.util.log.Logging;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) with an 8-byte key: the first 8 bytes of the key given, padded
 * with zeros. The text forms carry the cipher bytes as Base64.
 */
public final class DesUtils {

    private static final String TAG = "DesUtils";

    private DesUtils() {
    }

    private static byte[] crypt(byte[] data, byte[] key, int mode) {
        if (data == null || key == null) {
            return null;
        }
        try {
            byte[] k = new byte[8];
            // Example: with a 12-byte key only bytes 0 to 7 are used, so bytes 8 to 11 have no
            // effect on the result.
            System.arraycopy(key, 0, k, 0, Math.min(8, key.length));
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, factory.generateSecret(new DESKeySpec(k)));
            // PKCS5 padding rounds the output up to the next multiple of 8, so 5 bytes encrypt to
            // 8 and 8 bytes to 16; on decryption, a bad length or bad padding throws a
            // GeneralSecurityException and gives null.
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "des error: " + e);
            }
            return null;
        }
    }

    public static byte[] desEncrypt(byte[] data, byte[] key) {
        return crypt(data, key, Cipher.ENCRYPT_MODE);
    }

    public static byte[] desDecrypt(byte[] data, byte[] key) {
        return crypt(data, key, Cipher.DECRYPT_MODE);
    }

    public static byte[] decryptByte(byte[] data, String key) {
        return key == null ? null : desDecrypt(data, key.getBytes(StandardCharsets.UTF_8));
    }

    public static String encryptStr(String text, String key) {
        if (text == null || key == null) {
            return null;
        }
        // A null from desEncrypt is passed on, because Base64Utils.encode returns null for null.
        return Base64Utils.encode(desEncrypt(text.getBytes(StandardCharsets.UTF_8), key.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decryptStr(String text, String key) {
        if (text == null || key == null) {
            return null;
        }
        // Text that is not Base64 decodes to null, and crypt then returns null for it.
        byte[] plain = desDecrypt(Base64Utils.decode(text), key.getBytes(StandardCharsets.UTF_8));
        return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
    }
}
