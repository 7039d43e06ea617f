/*
 * Reads a plugin backup list from backup.ini in the plugin root directory. Each section becomes a
 * PluginInfo whose id is the section name. An instance loads at most once, and deleteBackup
 * removes the file.
 */
package app;

import android.content.Context;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.common.parse.fileparse.IniPropFileReader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginBackupManager {

    private Context context;
    private boolean loaded;

    private List<PluginInfo> backupPlugins;

    public PluginBackupManager(Context context) {
        this.context = context;
    }

    /**
     * Null until loadBackup finds at least one section the parser accepts.
     */
    public List<PluginInfo> getBackupPlugins() {
        return backupPlugins;
    }

    public void loadBackup() {

        // loaded is set before the file check, so a backup file written after a first call that
        // found none is not read by this instance.
        if (loaded) {
            return;
        }

        loaded = true;
        String backupPath = PluginUtils.getPluginRootDir(context) + "backup.ini";
        File file = new File(backupPath);
        if (!file.exists()) {
            return;
        }
        HashMap<String, HashMap<String, String>> configProps = new IniPropFileReader().readPropFile(file);
        if (configProps != null) {
            PluginConfigParser parser = new PluginConfigParser();
            for (Map.Entry<String, HashMap<String, String>> entry : configProps.entrySet()) {
                // One parser serves every section, and sections it cannot turn into a PluginInfo
                // are skipped.
                PluginInfo info = (PluginInfo) parser.getParserResult(entry.getValue(), null);
                if (info != null) {
                    info.setPluginId(entry.getKey());
                    if (backupPlugins == null) {
                        backupPlugins = new ArrayList<>();
                    }
                    if (!backupPlugins.contains(info)) {
                        backupPlugins.add(info);
                    }
                }
            }
        }

    }

    public static void deleteBackup(Context context) {
        String backupPath = PluginUtils.getPluginRootDir(context) + "backup.ini";
        FileUtils.deleteFile(backupPath);
    }

}
