/*
 * Stand-in for the speech correction ("dig") server (part of the local server stand-in), reached
 * as /pb/speechdig, where the "speechdig" address setting points. The app posts
 * "1001rec:<recognized>\nlab:<corrected>\n<ms>", DES-encrypted with the key of the request time
 * (the first 8 bytes of the MD5 of the decimal time=<ms> of the query, opt=dig). The upload is
 * stored decoded as <root>/uploads/speechdig/<n>.txt. The answer, encrypted with the same key, is
 * {"DMW":[{"Word":w,"Info":n}]}: the word mined from the pair (the part of the corrected text that
 * differs from the recognized one, widened to whole Latin words and numbers) and how many uploads
 * have given that word so far; DMW is empty when the texts agree.
 */
package com.iflytek.inputmethod.server;

import com.iflytek.common.util.security.DesUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SpeechDigHandler implements LocalServer.PbQueryHandler {

    private final AtomicInteger stored = new AtomicInteger();
    private final Map<String, Integer> counts = new HashMap<String, Integer>();

    @Override
    public byte[] handle(LocalServer server, byte[] request) throws IOException {
        throw new IOException("the request time is needed");
    }

    @Override
    public byte[] handle(LocalServer server, Map<String, String> params, byte[] body) throws IOException {
        if (!"dig".equals(params.get("opt")) || params.get("time") == null) {
            throw new IOException("not a dig request");
        }
        byte[] key = desKey(params.get("time"));
        byte[] plain = DesUtils.desDecrypt(body, key);
        String text = plain == null ? "" : new String(plain, StandardCharsets.UTF_8);
        int labStart = text.indexOf("\nlab:");
        int labEnd = labStart < 0 ? -1 : text.indexOf('\n', labStart + 5);
        if (!text.startsWith("1001rec:") || labEnd < 0) {
            throw new IOException("not a dig pair");
        }
        File dir = server.getUploadDir("speechdig");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, stored.incrementAndGet() + ".txt"));
        try {
            out.write(plain);
        } finally {
            out.close();
        }
        String word = minedWord(text.substring(8, labStart), text.substring(labStart + 5, labEnd));
        try {
            JSONArray dmw = new JSONArray();
            if (!word.isEmpty()) {
                int count;
                synchronized (counts) {
                    count = counts.containsKey(word) ? counts.get(word) + 1 : 1;
                    counts.put(word, count);
                }
                dmw.put(new JSONObject().put("Word", word).put("Info", String.valueOf(count)));
            }
            String answer = new JSONObject().put("DMW", dmw).toString();
            return DesUtils.desEncrypt(answer.getBytes(StandardCharsets.UTF_8), key);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * The corrected part of lab: what lies between the prefix and suffix it shares with rec,
     * widened to the whole Latin word or number it cuts into; empty when nothing was put in.
     */
    static String minedWord(String rec, String lab) {
        int start = 0;
        while (start < rec.length() && start < lab.length() && rec.charAt(start) == lab.charAt(start)) {
            start++;
        }
        int end = lab.length();
        for (int r = rec.length(); end > start && r > start && rec.charAt(r - 1) == lab.charAt(end - 1); r--) {
            end--;
        }
        if (start == end) {
            return "";
        }
        while (start > 0 && isWordChar(lab.charAt(start - 1))) {
            start--;
        }
        while (end < lab.length() && isWordChar(lab.charAt(end))) {
            end++;
        }
        return lab.substring(start, end).trim();
    }

    private static boolean isWordChar(char c) {
        return c < 0x2e80 && Character.isLetterOrDigit(c);
    }

    private static byte[] desKey(String time) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(time.getBytes(StandardCharsets.UTF_8));
            byte[] key = new byte[8];
            System.arraycopy(digest, 0, key, 0, key.length);
            return key;
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
