// Stand-in for the MSC cloud speech SDK (native library behind com.iflytek.msc.MSC), which the
// online recognizer (app.MscEngine) calls. Nothing goes to a server. A plain recognizer takes
// its place: it finds DTMF key tones (0-9, *, #, A-D) in the session's 16-bit mono PCM audio and
// gives them as the recognized text, one word per key, in the result JSON the recognizer parses
// ({"sn":1,"ls":true,"ws":[{"bg":..,"cw":[{"w":"1","sc":..}]}]}). Results go to the callbacks
// registered by name (QISRRegisterNotify) on a thread of their own, as the SDK does, and can also
// be fetched with QISRGetResult. Uploads are kept in memory. Written from the callers in this
// program.
package com.iflytek.msc;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MSC {

    public static final int ERROR_NOT_LOGIN = 10111;
    public static final int ERROR_INVALID_PARA = 10106;
    public static final int ERROR_INVALID_HANDLE = 10108;
    public static final int ERROR_NO_DATA = 10118;

    private static final int AUDIO_LAST = 4;
    private static final int RESULT_COMPLETE = 5;

    private static final Object LOCK = new Object();
    private static boolean sLoggedIn;
    private static String sLoginParam;
    private static int sSessionCount;
    private static final Map<String, Session> SESSIONS = new HashMap<String, Session>();
    private static final Map<String, String> GLOBAL_PARAMS = new HashMap<String, String>();
    private static final Map<String, byte[]> UPLOADS = new HashMap<String, byte[]>();

    private MSC() {
    }

    private static final class Session {
        String id;
        Map<String, String> params;
        int sampleRate = 16000;
        final ByteArrayOutputStream audio = new ByteArrayOutputStream();
        Object appInfo;
        String resultCb;
        String errorCb;
        byte[] result;
        boolean resultFetched;
        boolean ended;
        int speechBeginMs;
        int speechEndMs;
    }

    private static String str(byte[] b) {
        if (b == null) {
            return "";
        }
        String s = new String(b, StandardCharsets.UTF_8);
        int nul = s.indexOf('\0');
        return nul >= 0 ? s.substring(0, nul) : s;
    }

    private static String str(char[] c) {
        if (c == null) {
            return "";
        }
        String s = new String(c);
        int nul = s.indexOf('\0');
        return nul >= 0 ? s.substring(0, nul) : s;
    }

    static Map<String, String> parseParams(String params) {
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : params.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return map;
    }

    /**
     * Only checks that the parameters contain an appid key, with no server involved, so any appid
     * value logs in; the context and debug flag are ignored.
     */
    public static int login(byte[] params, Object context, boolean debug) {
        String p = str(params);
        synchronized (LOCK) {
            if (!parseParams(p).containsKey("appid")) {
                sLoggedIn = false;
                return ERROR_INVALID_PARA;
            }
            sLoginParam = p;
            sLoggedIn = true;
            return 0;
        }
    }

    public static int logout() {
        synchronized (LOCK) {
            if (!sLoggedIn) {
                return ERROR_NOT_LOGIN;
            }
            sLoggedIn = false;
            return 0;
        }
    }

    /** The parameters of the last login (for tests). */
    public static String getLoginParam() {
        synchronized (LOCK) {
            return sLoginParam;
        }
    }

    /**
     * Stores the pair, but nothing else in this stub reads GLOBAL_PARAMS, so global settings
     * change no behaviour here.
     */
    public static int QMSPSetParam(byte[] name, byte[] value) {
        synchronized (LOCK) {
            GLOBAL_PARAMS.put(str(name), str(value));
        }
        return 0;
    }

    public static char[] QISRSessionBegin(byte[] grammar, byte[] params, MSCSessionInfo info) {
        synchronized (LOCK) {
            if (!sLoggedIn) {
                info.errorcode = ERROR_NOT_LOGIN;
                return null;
            }
            Session s = new Session();
            s.id = "sid" + (++sSessionCount) + "@local";
            s.params = parseParams(str(params));
            try {
                s.sampleRate = Integer.parseInt(s.params.get("rate"));
            } catch (RuntimeException ignored) {
                s.sampleRate = 16000;
            }
            SESSIONS.put(s.id, s);
            info.errorcode = 0;
            info.sesstatus = 1;
            return s.id.toCharArray();
        }
    }

    public static int QISRRegisterNotify(char[] sessionId, String resultCb, String statusCb,
            String errorCb, Object appInfo) {
        synchronized (LOCK) {
            Session s = SESSIONS.get(str(sessionId));
            if (s == null) {
                return ERROR_INVALID_HANDLE;
            }
            s.appInfo = appInfo;
            s.resultCb = resultCb;
            s.errorCb = errorCb;
            return 0;
        }
    }

    /**
     * Audio is only buffered until the chunk marked last (status 4). The whole buffer then goes
     * through the local DTMF detector instead of a speech service, so no text appears for earlier
     * chunks.
     */
    public static int QISRAudioWrite(char[] sessionId, byte[] audio, int length, int audioStatus,
            MSCSessionInfo info) {
        final Session s;
        synchronized (LOCK) {
            s = SESSIONS.get(str(sessionId));
            if (s == null || s.ended) {
                info.errorcode = ERROR_INVALID_HANDLE;
                return ERROR_INVALID_HANDLE;
            }
            if (audio != null && length > 0) {
                s.audio.write(audio, 0, Math.min(length, audio.length));
            }
            info.errorcode = 0;
            info.sesstatus = 1;
            if (audioStatus != AUDIO_LAST) {
                return 0;
            }
            s.ended = true;
            s.result = recognize(s);
            info.sesstatus = 0;
        }
        // A callback thread starts only when both appInfo and a result callback name are
        // registered, so registering just an error callback gives no callback at all. If a named
        // method is missing, that thread throws IllegalStateException.
        if (s.appInfo != null && s.resultCb != null) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    deliver(s);
                }
            }, "msc-callback");
            t.setDaemon(true);
            t.start();
        }
        return 0;
    }

    private static void deliver(Session s) {
        try {
            if (s.result == null) {
                Method m = s.appInfo.getClass().getMethod(s.errorCb, char[].class, int.class,
                        byte[].class);
                m.invoke(s.appInfo, s.id.toCharArray(), ERROR_NO_DATA,
                        "no speech".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Method m = s.appInfo.getClass().getMethod(s.resultCb, char[].class, byte[].class,
                    int.class, int.class);
            synchronized (LOCK) {
                s.resultFetched = true;
            }
            m.invoke(s.appInfo, s.id.toCharArray(), s.result, s.result.length, RESULT_COMPLETE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("MSC callback " + e, e);
        }
    }

    /**
     * A result is handed out only once. After a callback has delivered it, or an earlier call has
     * fetched it, this returns null with status 5.
     */
    public static byte[] QISRGetResult(char[] sessionId, MSCSessionInfo info) {
        synchronized (LOCK) {
            Session s = SESSIONS.get(str(sessionId));
            if (s == null) {
                info.errorcode = ERROR_INVALID_HANDLE;
                return null;
            }
            info.errorcode = 0;
            if (!s.ended) {
                info.rsltstatus = 2;
                return null;
            }
            if (s.resultFetched || s.result == null) {
                info.rsltstatus = RESULT_COMPLETE;
                return null;
            }
            s.resultFetched = true;
            info.rsltstatus = 0;
            return s.result;
        }
    }

    /**
     * The hints are ignored.
     */
    public static int QISRSessionEnd(char[] sessionId, byte[] hints) {
        synchronized (LOCK) {
            return SESSIONS.remove(str(sessionId)) != null ? 0 : ERROR_INVALID_HANDLE;
        }
    }

    public static int QISRGetParam(char[] sessionId, byte[] name, MSCSessionInfo info) {
        synchronized (LOCK) {
            Session s = SESSIONS.get(str(sessionId));
            if (s == null) {
                info.errorcode = ERROR_INVALID_HANDLE;
                return ERROR_INVALID_HANDLE;
            }
            String key = str(name);
            String value;
            if ("sid".equals(key)) {
                value = s.id;
            } else if ("upflow".equals(key)) {
                value = String.valueOf(s.audio.size());
            } else if ("downflow".equals(key)) {
                value = String.valueOf(s.result != null ? s.result.length : 0);
            } else if ("vad_bos".equals(key)) {
                value = String.valueOf(s.speechBeginMs);
            } else if ("vad_eos".equals(key)) {
                value = String.valueOf(s.speechEndMs);
            } else {
                value = s.params.get(key);
            }
            info.errorcode = 0;
            info.buffer = value != null ? value.getBytes(StandardCharsets.UTF_8) : null;
            return value != null ? 0 : ERROR_INVALID_PARA;
        }
    }

    public static int QISRSetParam(char[] sessionId, byte[] name, byte[] value) {
        synchronized (LOCK) {
            Session s = SESSIONS.get(str(sessionId));
            if (s == null) {
                return ERROR_INVALID_HANDLE;
            }
            s.params.put(str(name), str(value));
            return 0;
        }
    }

    /**
     * Only copies the data into memory under its name. The params are ignored, and the returned
     * JSON is built here rather than received from a server.
     */
    public static byte[] QMSPUploadData(byte[] dataName, byte[] data, int length, byte[] params,
            MSCSessionInfo info) {
        synchronized (LOCK) {
            if (!sLoggedIn) {
                info.errorcode = ERROR_NOT_LOGIN;
                return null;
            }
            byte[] copy = new byte[Math.max(0, Math.min(length, data != null ? data.length : 0))];
            if (copy.length > 0) {
                System.arraycopy(data, 0, copy, 0, copy.length);
            }
            UPLOADS.put(str(dataName), copy);
            info.errorcode = 0;
            return ("{\"ret\":0,\"size\":" + copy.length + "}").getBytes(StandardCharsets.UTF_8);
        }
    }

    /** The last upload under the name (for tests). */
    public static byte[] getUpload(String dataName) {
        synchronized (LOCK) {
            return UPLOADS.get(dataName);
        }
    }

    // ---- the plain recognizer: DTMF key tones ----

    private static final int[] ROWS = {697, 770, 852, 941};
    private static final int[] COLS = {1209, 1336, 1477, 1633};
    private static final char[][] KEYS = {
        {'1', '2', '3', 'A'}, {'4', '5', '6', 'B'}, {'7', '8', '9', 'C'}, {'*', '0', '#', 'D'}};
    private static final int BLOCK_MS = 20;

    /**
     * The result JSON of the session's audio; null when no key tone was found.
     */
    private static byte[] recognize(Session s) {
        byte[] pcm = s.audio.toByteArray();
        int rate = s.sampleRate > 0 ? s.sampleRate : 16000;
        int block = rate * BLOCK_MS / 1000;
        int blocks = pcm.length / 2 / block;
        List<int[]> words = new ArrayList<int[]>();
        char last = 0;
        int run = 0;
        int runStart = 0;
        for (int b = 0; b <= blocks; b++) {
            char key = b < blocks ? detect(pcm, b * block, block, rate) : 0;
            if (key == last && key != 0) {
                run++;
                continue;
            }
            if (last != 0 && run >= 2) {
                words.add(new int[] {last, runStart * BLOCK_MS, run});
            }
            last = key;
            run = key != 0 ? 1 : 0;
            runStart = b;
        }
        if (words.isEmpty()) {
            return null;
        }
        s.speechBeginMs = words.get(0)[1];
        int[] end = words.get(words.size() - 1);
        s.speechEndMs = end[1] + end[2] * BLOCK_MS;
        StringBuilder sb = new StringBuilder("{\"sn\":1,\"ls\":true,\"bg\":0,\"ed\":0,\"ws\":[");
        for (int i = 0; i < words.size(); i++) {
            int[] w = words.get(i);
            if (i > 0) {
                sb.append(',');
            }
            sb.append("{\"bg\":").append(w[1] / 10).append(",\"cw\":[{\"w\":\"")
                    .append((char) w[0]).append("\",\"sc\":").append(Math.min(100, w[2] * 10))
                    .append("}]}");
        }
        sb.append("]}");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static char detect(byte[] pcm, int startSample, int n, int rate) {
        double total = 0;
        double[] x = new double[n];
        for (int i = 0; i < n; i++) {
            int p = 2 * (startSample + i);
            x[i] = (short) ((pcm[p] & 0xff) | (pcm[p + 1] << 8));
            total += x[i] * x[i];
        }
        if (total / n < 1000) {
            return 0;
        }
        int row = strongest(x, ROWS, rate, total);
        int col = strongest(x, COLS, rate, total);
        return row >= 0 && col >= 0 ? KEYS[row][col] : 0;
    }

    /**
     * Index of the frequency that holds clearly most of its group's energy, -1 when none does.
     */
    private static int strongest(double[] x, int[] freqs, int rate, double total) {
        double best = 0;
        double second = 0;
        int index = -1;
        for (int i = 0; i < freqs.length; i++) {
            double p = goertzel(x, freqs[i], rate);
            if (p > best) {
                second = best;
                best = p;
                index = i;
            } else if (p > second) {
                second = p;
            }
        }
        // power of a pure tone is about total * n / 4; ask for a fifth of that
        if (best < total * x.length / 20 || best < second * 4) {
            return -1;
        }
        return index;
    }

    private static double goertzel(double[] x, int freq, int rate) {
        double w = 2 * Math.PI * freq / rate;
        double coeff = 2 * Math.cos(w);
        double s1 = 0;
        double s2 = 0;
        for (double v : x) {
            double s0 = v + coeff * s1 - s2;
            s2 = s1;
            s1 = s0;
        }
        return s1 * s1 + s2 * s2 - coeff * s1 * s2;
    }
}
