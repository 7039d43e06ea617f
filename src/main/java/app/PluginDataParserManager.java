/*
 * Builds plugin records from two sources. An INI file in the app's assets becomes a list of
 * PluginDownloadRecord. A plugin archive on disk is read as a zip for its assets/plugin_info.ini
 * and the resolution folders under assets/res/, then completed with the package name and version
 * code that PackageManager reads from the same file. The parsers and the PackageManager are
 * created on first use and kept in fields for later calls.
 */
package app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.iflytek.common.util.data.IniUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.plugin.interfaces.PluginResult;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class PluginDataParserManager implements PluginResult {

    private Context context;
    private PluginInfoParser2 infoParser;

    private PackageManager packageManager;

    public PluginDataParserManager(Context context) {
        this.context = context;
    }

    @Override
    public ArrayList<PluginDownloadRecord> getAssertPluginConfig(String filePath) {
        // Stays null rather than empty when the file has no sections or no section yields a
        // record, so callers must handle null.
        ArrayList<PluginDownloadRecord> records = null;
        HashMap<String, HashMap<String, String>> data = IniUtils.parseAssertsIni(context,
                filePath);
        if (null != data && !data.isEmpty()) {
            PluginInfoParser parser = null;
            // Each INI section gives at most one record. Null or empty sections are skipped, and
            // one parser is created on first need and reused for the remaining sections.
            for (Map.Entry<String, HashMap<String, String>> entry : data.entrySet()) {
                HashMap<String, String> value = entry.getValue();
                if (null != value && !value.isEmpty()) {
                    if (null == parser) {
                        parser = new PluginInfoParser();
                    }
                    PluginDownloadRecord record = (PluginDownloadRecord) parser.getParserResult(
                            value, null);
                    if (null != record) {
                        if (null == records) {
                            records = new ArrayList<PluginDownloadRecord>();
                        }
                        records.add(record);
                    }
                }
            }
        }
        return records;
    }

    @Override
    public PluginHolder getPluginDataFromFile(String filePath) {
        try {
            if (packageManager == null) {
                packageManager = context.getPackageManager();
            }
            // Both reads must succeed for a result. The zip must hold assets/plugin_info.ini with
            // a non-empty SUMMARY_INFO section, and PackageManager must parse the archive;
            // otherwise null is returned.
            PluginHolder info = parsePluginZip(filePath);
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(filePath,
                    PackageManager.GET_META_DATA);
            if (null != packageInfo && null != info) {
                // The plugin id and version code are taken from the archive's package info, not
                // from the INI.
                info.setPluginId(packageInfo.packageName);
                info.getSummary()
                        .setPluginVersion(packageInfo.versionCode);
                return info;
            }
        } catch (Exception e) {
            // Any exception, such as a missing or unreadable file, ends in null; the message is
            // logged only when debug logging is on.
            if (Logging.isDebugLogging()) {
                Logging.d("PluginDataParserManager",
                        "getPluginDataFromFile exception: " + e.getMessage());
            }
        }
        return null;
    }

    // assets/plugin_info.ini
    private static final String PLUGIN_INFO_FILE = "assets/plugin_info.ini";
    // assets/res/
    private static final String ASSETS_RES = "assets/res/";
    /**
     * Markers searched for in entry names under assets/res/ to learn which resolution folders the
     * archive ships.
     */
    private static final String RES_480 = "480";
    private static final String RES_720 = "720";
    private static final String RES_1080 = "1080";

    /**
     * Walks every zip entry once. The info file is parsed when it is met. Each assets/res/ entry
     * is checked for 480, 720 and 1080 in that order, and the first marker not yet recorded is
     * appended with a trailing comma. For example, entries res/720/a.png, res/480/b.png and
     * res/720/c.png give "720,480,".
     */
    private PluginHolder parsePluginZip(String filePath) {
        PluginHolder data = null;
        ZipFile zin = null;
        if (Logging.isDebugLogging()) {
            Logging.d("PluginDataParserManager", "filePath = " + filePath);
        }
        try {
            // Opening fails for a missing or non-zip file; the catch then returns null, because
            // nothing has been parsed yet.
            zin = new ZipFile(filePath);
            StringBuilder validResDir = null;
            for (Enumeration<?> entries = zin.entries();
                    entries.hasMoreElements();) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                final String fileName = entry.getName();
                if (Logging.isDebugLogging()) {
                    Logging.d("PluginDataParserManager", "fileName = " + fileName);
                }
                if (TextUtils.equals(PLUGIN_INFO_FILE, fileName)) {
                    if (null == infoParser) {
                        infoParser = new PluginInfoParser2();
                    }
                    // The info parser is kept in a field, so one instance serves every archive
                    // this manager reads.
                    data = infoParser.parseInfo(zin.getInputStream(entry));
                } else if (fileName.contains(ASSETS_RES)) {
                    if (null == validResDir) {
                        validResDir = new StringBuilder();
                    }
                    // contains 480
                    if (fileName.contains(RES_480)
                            && !validResDir.toString()
                            .contains(RES_480)) {
                        validResDir.append(RES_480)
                                .append(",");
                    } else if (fileName.contains(RES_720)
                            && !validResDir.toString()
                            .contains(RES_720)) {
                        // contains 720
                        validResDir.append(RES_720)
                                .append(",");
                    } else if (fileName.contains(RES_1080)
                            && !validResDir.toString()
                            .contains(RES_1080)) {
                        // contains 1080
                        validResDir.append(RES_1080)
                                .append(",");
                    }
                }
            }
            // Drops the trailing comma, so "720,480," becomes "720,480". The list is stored only
            // if the info file produced a holder.
            if (validResDir.length() > 0) {
                validResDir.deleteCharAt(validResDir.length() - 1);
                if (data != null) {
                    data.setValidResDir(validResDir.toString());
                    if (Logging.isDebugLogging()) {
                        Logging.d("PluginDataParserManager",
                                "validResDir = " + validResDir.toString());
                    }
                }
            }
        } catch (Exception e) {
            // whatever was parsed before the failure is returned
        } finally {
            // Closes the zip on every path and ignores close failures, so the archive is not left
            // open after the method returns.
            try {
                if (zin != null)
                    zin.close();
            } catch (Exception ignore) {
            }
        }
        return data;
    }
}
