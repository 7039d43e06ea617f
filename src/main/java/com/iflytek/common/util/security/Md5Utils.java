/*
 * md5Encode hashes the text's bytes in one digest call, while md5EncodeFile feeds the file through
 * the digest in 8192-byte chunks, so large files are not loaded whole. Both hand the 16-byte
 * digest to toHex, which turns it into 32 characters.
 */
package com.iflytek.common.util.security;

import com.iflytek.common.util.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests as lower-case hex text. */
public final class Md5Utils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private Md5Utils() {
    }

    private static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask is needed because bytes are signed and >> extends the sign: byte 0xff (-1)
            // shifted by 4 stays -1, the mask makes it 15, and the pair printed is "ff".
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }

    /** The MD5 of the text's UTF-8 bytes; null for null. */
    public static String md5Encode(String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return toHex(md.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** The MD5 of the file's content; null when it can't be read. */
    public static String md5EncodeFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            // The digest is created before the file is opened, so a missing algorithm returns
            // before any stream exists.
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
            return toHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            IOUtils.closeQuietly(in);
        }
    }
}
