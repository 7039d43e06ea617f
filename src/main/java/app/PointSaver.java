/*
 * Saves one SavedPointRecord as its toString text to a single file in the app's files directory
 * and reads it back by parsing only the first line, so each save replaces the previous sample.
 * Neither method throws on I/O errors: save returns false and load returns null.
 */
package app;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Keeps the last handwriting sample the user confirmed in files/hcr_points.txt.
 */
final class PointSaver {

    static final String FILE_NAME = "hcr_points.txt";

    private final File file;

    PointSaver(Context context) {
        file = new File(context.getFilesDir(), FILE_NAME);
    }

    boolean save(SavedPointRecord record) {
        Writer writer = null;
        try {
            // A FileOutputStream without append truncates the file, so the old sample is gone once
            // this opens; UTF-8 matches the reader in load.
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            writer.write(record.toString());
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    // the sample is written or reported lost above
                }
            }
        }
    }

    SavedPointRecord load() {
        // A missing file, or a directory at that path, yields null without opening anything.
        if (!file.isFile()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            // Only the first line is read; an empty file gives parse a null line.
            return SavedPointRecord.parse(reader.readLine());
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // read-only
                }
            }
        }
    }
}
