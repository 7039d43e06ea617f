/*
 * Scans every zip entry of the APK and groups lib/<abi>/<name>.so entries by ABI. It then walks
 * Build.SUPPORTED_ABIS in the device's order of preference and copies the libraries of the first
 * ABI the APK has into libDir. At most one ABI is copied per call, and the finally block closes
 * the zip on every path, including thrown errors.
 */
package com.iflytek.greenplug.common.utils.compat;

import android.content.Context;
import android.os.Build;

import com.iflytek.greenplug.common.utils.DebugLog;
import com.iflytek.greenplug.common.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Copies a plugin APK's native libraries (lib/&lt;abi&gt;/*.so) for the best ABI the device
 * supports into the plugin's library folder.
 */
public class NativeLibraryHelperCompat {

    private static final String TAG = "NativeLibraryHelper";

    /**
     * Result: the count of libraries copied (0 when the APK has none), or -1 when it has
     * libraries but none for an ABI of this device.
     */
    public static int copyNativeBinaries(Context context, File apkFile, File libDir) throws IOException {
        ZipFile zip = new ZipFile(apkFile);
        try {
            Map<String, Map<String, ZipEntry>> byAbi = new HashMap<String, Map<String, ZipEntry>>();
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                // Folders and entries outside lib/ or not ending in .so are ignored.
                if (entry.isDirectory() || !name.startsWith("lib/") || !name.endsWith(".so")) {
                    continue;
                }
                String[] parts = name.split("/");
                // Exactly three parts means lib, an ABI folder and a file name; for example,
                // lib/arm64-v8a/libfoo.so gives ABI arm64-v8a and file libfoo.so. Deeper paths and
                // names holding .. are skipped, so the copied name is a plain file name inside
                // libDir.
                if (parts.length != 3 || parts[2].contains("..")) {
                    continue;
                }
                Map<String, ZipEntry> libs = byAbi.get(parts[1]);
                if (libs == null) {
                    libs = new HashMap<String, ZipEntry>();
                    byAbi.put(parts[1], libs);
                }
                // If two entries share a name within one ABI, the later one replaces the earlier.
                libs.put(parts[2], entry);
            }
            if (byAbi.isEmpty()) {
                return 0;
            }
            // SUPPORTED_ABIS lists the most preferred ABI first, so returning inside the loop
            // picks the most preferred ABI that the APK carries.
            for (String abi : Build.SUPPORTED_ABIS) {
                Map<String, ZipEntry> libs = byAbi.get(abi);
                if (libs == null) {
                    continue;
                }
                // The folder is made only once a matching ABI is found, so an APK with no usable
                // libraries leaves no folder behind.
                if (!libDir.exists() && !libDir.mkdirs()) {
                    throw new IOException("can't create " + libDir);
                }
                for (Map.Entry<String, ZipEntry> lib : libs.entrySet()) {
                    // Each copyFile call closes both the entry stream and the output file, and a
                    // library of the same name already in libDir is overwritten.
                    FileUtils.copyFile(zip.getInputStream(lib.getValue()),
                            new FileOutputStream(new File(libDir, lib.getKey())));
                }
                DebugLog.i(TAG, "copied " + libs.size() + " libraries of " + abi);
                return libs.size();
            }
            DebugLog.w(TAG, "no supported abi in " + apkFile + ": " + byAbi.keySet());
            return -1;
        } finally {
            zip.close();
        }
    }
}
