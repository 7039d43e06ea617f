// Stand-in for the native handwriting recognition engine. It has no recognition model: it
// compares the strokes with the samples it learned from the user's confirmed characters (kept in
// files/hcr_learn.txt), nearest first; then it takes each stroke's kind by its shape (horizontal,
// vertical, falling left, dot, turning) and gives the characters that the stroke map the callback
// hands (the app's stroke data) lists for those strokes in that order; a single straight stroke
// is also the basic stroke it writes.
package app;

import android.content.Context;

import com.iflytek.inputmethod.smart.api.entity.HcrResult;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LocalHcrEngine {

    public static final int STATE_IDLE = 0;
    public static final int STATE_WRITING = 1;
    public static final int STATE_FINISHED = 2;

    static final String LEARN_FILE = "hcr_learn.txt";
    private static final int SAMPLE_POINTS = 16;
    private static final float MATCH_DISTANCE = 0.3f;
    private static final int MAX_RESULTS = 5;

    private final List<int[]> strokes = new ArrayList<int[]>();
    private final List<SavedPointRecord> samples = new ArrayList<SavedPointRecord>();
    private final ArrayList<HcrResult> results = new ArrayList<HcrResult>();
    private Context context;
    private SmartDecodeCallback callback;
    private List<String[]> strokeMap;
    private int state = STATE_IDLE;
    private int areaWidth;
    private int areaHeight;
    private boolean relearnPaused;
    private boolean dirty;
    private boolean ready;

    public boolean init(Context context, SmartDecodeCallback callback) {
        this.context = context;
        this.callback = callback;
        samples.clear();
        File file = learnFile();
        if (file != null && file.isFile()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    SavedPointRecord r = SavedPointRecord.parse(line);
                    if (r != null) {
                        samples.add(r);
                    }
                }
            } catch (IOException e) {
                samples.clear();
            } finally {
                close(reader);
            }
        }
        ready = true;
        return true;
    }

    public boolean isReady() {
        return ready;
    }

    public int getState() {
        return state;
    }

    /** Adds the strokes in points (pairs, (-1, -1) ends a stroke); -1 when there was none. */
    public int addStroke(int[] points, int count) {
        if (state == STATE_FINISHED) {
            strokes.clear();
            results.clear();
        }
        List<int[]> parsed = split(points, count);
        if (parsed.isEmpty()) {
            return -1;
        }
        strokes.addAll(parsed);
        state = STATE_WRITING;
        return 0;
    }

    public void clearStrokes() {
        strokes.clear();
        results.clear();
        state = STATE_IDLE;
    }

    public void finish() {
        recognize();
    }

    public void finishWithEngine() {
        recognize();
    }

    public ArrayList<HcrResult> getResults() {
        return new ArrayList<HcrResult>(results);
    }

    public void setWritingArea(int left, int top, int right, int bottom) {
        areaWidth = Math.abs(right - left);
        areaHeight = Math.abs(bottom - top);
    }

    public void setGestureEnable(boolean enable) {
    }

    public void setRecogManner(int manner) {
    }

    public void pauseRelearn() {
        relearnPaused = true;
    }

    public void resumeRelearn() {
        relearnPaused = false;
    }

    /** Learns the strokes (pairs as in addStroke) as a sample of word. */
    public void learn(int[] points, int count, String word) {
        if (relearnPaused || word == null || word.length() == 0) {
            return;
        }
        samples.add(new SavedPointRecord(word, Arrays.copyOf(points, count * 2)));
        dirty = true;
    }

    public void updateLearnDict(boolean force) {
        if (force) {
            dirty = true;
        }
    }

    public void saveLearnDict() {
        if (dirty && save()) {
            dirty = false;
        }
    }

    public void saveDicts() {
        saveLearnDict();
    }

    public void release() {
        strokes.clear();
        results.clear();
        state = STATE_IDLE;
        ready = false;
    }

    // ------------------------------------------------------------------ recognition

    private void recognize() {
        results.clear();
        state = STATE_FINISHED;
        if (strokes.isEmpty()) {
            return;
        }
        final List<Object[]> scored = new ArrayList<Object[]>();
        for (SavedPointRecord sample : samples) {
            List<int[]> sampleStrokes = split(sample.points, sample.points.length / 2);
            if (sampleStrokes.size() != strokes.size()) {
                continue;
            }
            float d = distance(strokes, sampleStrokes);
            if (d <= MATCH_DISTANCE) {
                scored.add(new Object[] {sample.word, d});
            }
        }
        Collections.sort(scored, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                return Float.compare((Float) a[1], (Float) b[1]);
            }
        });
        ArrayList<String> words = new ArrayList<String>();
        for (Object[] s : scored) {
            if (!words.contains(s[0])) {
                words.add((String) s[0]);
            }
        }
        if (strokes.size() == 1) {
            String basic = basicStroke(strokes.get(0));
            if (basic != null && !words.contains(basic)) {
                words.add(basic);
            }
        }
        StringBuilder kinds = new StringBuilder();
        for (int[] stroke : strokes) {
            kinds.append(strokeKind(stroke));
        }
        for (String[] entry : strokeMap()) {
            if (entry[0].contentEquals(kinds)) {
                for (int i = 0; i < entry[1].length(); i++) {
                    String character = entry[1].substring(i, i + 1);
                    if (!words.contains(character)) {
                        words.add(character);
                    }
                }
            }
        }
        for (int i = 0; i < words.size() && i < MAX_RESULTS; i++) {
            HcrResult r = new HcrResult();
            r.setWord(words.get(i));
            r.setWordFlagInfo(0x4000000);
            results.add(r);
        }
    }

    /** The basic stroke a single straight stroke writes, by its direction. */
    private String basicStroke(int[] stroke) {
        int n = stroke.length / 2;
        int dx = stroke[(n - 1) * 2] - stroke[0];
        int dy = stroke[(n - 1) * 2 + 1] - stroke[1];
        int size = Math.max(Math.max(areaWidth, areaHeight), 1);
        double length = Math.sqrt((double) dx * dx + (double) dy * dy);
        if (length < Math.max(8, size * 0.08)) {
            return "\u4e36";
        }
        if (Math.abs(dy) * 3 <= Math.abs(dx) && dx > 0) {
            return "\u4e00";
        }
        if (Math.abs(dx) * 3 <= Math.abs(dy) && dy > 0) {
            return "\u4e28";
        }
        if (dx < 0 && dy > 0) {
            return "\u4e3f";
        }
        if (dx > 0 && dy > 0) {
            return "\u4e36";
        }
        return null;
    }

    /**
     * The kind of a stroke as the stroke map numbers it: 5 turning (a point far off the line from
     * its start to its end), else 1 horizontal, 2 vertical, 3 left-falling, 4 dot.
     */
    private char strokeKind(int[] stroke) {
        int n = stroke.length / 2;
        int x0 = stroke[0];
        int y0 = stroke[1];
        int dx = stroke[(n - 1) * 2] - x0;
        int dy = stroke[(n - 1) * 2 + 1] - y0;
        double length = Math.max(1, Math.sqrt((double) dx * dx + (double) dy * dy));
        for (int i = 1; i < n - 1; i++) {
            double off = Math.abs((double) dx * (stroke[i * 2 + 1] - y0) - (double) dy * (stroke[i * 2] - x0)) / length;
            if (off > length * 0.25) {
                return '5';
            }
        }
        String basic = basicStroke(stroke);
        return basic == null ? '0' : (char) ('1' + "\u4e00\u4e28\u4e3f\u4e36".indexOf(basic));
    }

    /** The stroke map (NativeSmartEngine.readStrokeMap), read once, on the first recognition. */
    private List<String[]> strokeMap() {
        if (strokeMap == null) {
            strokeMap = NativeSmartEngine.readStrokeMap(callback);
        }
        return strokeMap;
    }

    private static float distance(List<int[]> a, List<int[]> b) {
        float[] na = normalize(a);
        float[] nb = normalize(b);
        float sum = 0;
        int n = na.length / 2;
        for (int i = 0; i < n; i++) {
            float dx = na[i * 2] - nb[i * 2];
            float dy = na[i * 2 + 1] - nb[i * 2 + 1];
            sum += (float) Math.sqrt(dx * dx + dy * dy);
        }
        return n == 0 ? Float.MAX_VALUE : sum / n;
    }

    /** Every stroke resampled to SAMPLE_POINTS points, all scaled into the unit square. */
    private static float[] normalize(List<int[]> strokes) {
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (int[] s : strokes) {
            for (int i = 0; i + 1 < s.length; i += 2) {
                minX = Math.min(minX, s[i]);
                maxX = Math.max(maxX, s[i]);
                minY = Math.min(minY, s[i + 1]);
                maxY = Math.max(maxY, s[i + 1]);
            }
        }
        float scale = Math.max(Math.max(maxX - minX, maxY - minY), 1);
        float[] out = new float[strokes.size() * SAMPLE_POINTS * 2];
        int k = 0;
        for (int[] s : strokes) {
            int n = s.length / 2;
            for (int j = 0; j < SAMPLE_POINTS; j++) {
                int idx = n == 1 ? 0 : Math.round(j * (n - 1) / (float) (SAMPLE_POINTS - 1));
                out[k++] = (s[idx * 2] - minX) / scale;
                out[k++] = (s[idx * 2 + 1] - minY) / scale;
            }
        }
        return out;
    }

    private static List<int[]> split(int[] points, int count) {
        List<int[]> out = new ArrayList<int[]>();
        if (points == null) {
            return out;
        }
        int start = 0;
        for (int i = 0; i <= count; i++) {
            boolean end = i == count || (points[i * 2] == -1 && points[i * 2 + 1] == -1);
            if (end) {
                if (i > start) {
                    out.add(Arrays.copyOfRange(points, start * 2, i * 2));
                }
                start = i + 1;
            }
        }
        return out;
    }

    private File learnFile() {
        return context == null ? null : new File(context.getFilesDir(), LEARN_FILE);
    }

    private boolean save() {
        File file = learnFile();
        if (file == null) {
            return false;
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            for (SavedPointRecord r : samples) {
                writer.write(r.toString());
                writer.write('\n');
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(writer);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing more to do with it
            }
        }
    }
}
