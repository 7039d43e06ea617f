/*
 * Installs themes on disk in two ways. installTheme unpacks an archive into a folder and arranges
 * it as theme and layout entries. installFromSdcard checks an .it theme file and moves or copies
 * it into an install directory under its theme ID. renameToThemeId keeps that directory consistent
 * by making sure an ID-named file really holds that ID before a new file takes the name.
 * isInstalled checks for the info file inside a theme subfolder.
 */
package app;

import android.text.TextUtils;
import android.util.Pair;

import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.skin.ThemeInfoUtils;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;

import java.io.File;
import java.util.Locale;

public class ThemeInstaller {

    /** Install theme process without setting theme to use. */
    public boolean installTheme(String feedFilePath, String folderPath, String bqCode, String bgFileName) {
        String DIR_THEME = "theme";
        String DIR_LAYOUT = "layout";
        String themeFolderPath = folderPath + File.separator + DIR_THEME;
        FileUtils.deleteFile(folderPath);
        boolean succ = false;
        String themeFolderName = ZipUtils.unZip(feedFilePath, folderPath, bqCode);
        if (themeFolderName != null) {
            String newThemeFolderPath = folderPath + File.separator + themeFolderName;
            File themeFolder = new File(newThemeFolderPath);
            if (themeFolder.exists()) {
                File newThemeFolder = new File(themeFolderPath);
                succ = themeFolder.renameTo(newThemeFolder);
                // The background file is moved to a file named layout directly under folderPath;
                // the result of this move does not affect the return value.
                if (succ && bgFileName != null) {
                    String oldBgFilePath = themeFolderPath + File.separator + DIR_LAYOUT + File.separator + bgFileName;
                    String newBgFilePath = folderPath + File.separator + DIR_LAYOUT;
                    themeFolder = new File(oldBgFilePath);
                    if (themeFolder.exists()) {
                        newThemeFolder = new File(newBgFilePath);
                        themeFolder.renameTo(newThemeFolder);
                    }
                }
            }
        }
        if (!succ) {
            FileUtils.deleteFile(folderPath);
        }
        return succ;
    }

    /** Install sdcard theme. */
    public Pair<Integer, ThemeInfo> installFromSdcard(String classPath, String sourceThemeFilePath,
                                                             String installThemeFileDir, ImeInstallResultListener listener, boolean needDelete) {
        int resultCode = 255;
        int result = 1;
        ThemeInfo ti = null;
        String destinationThemeFilePath = null;

        if (sourceThemeFilePath == null) {
            result = 2;
            if (listener != null) {
                listener.onImeInstallFinish(7, classPath,
                        sourceThemeFilePath, result);
            }
            return new Pair<Integer, ThemeInfo>(result, ti);
        }

        String sourceLowercasePath = sourceThemeFilePath.toLowerCase(Locale.getDefault());
        if (!sourceLowercasePath.endsWith(".it")) {
            // A dot inside a directory name, as in /sd.card/theme, sits before the last separator
            // and is rejected too.
            int index = sourceThemeFilePath.lastIndexOf(".");
            // Covers a file name with no dot or a path starting with a dot. Both early returns
            // skip needDelete.
            if (index <= 0 || index < sourceThemeFilePath.lastIndexOf(File.separator)) {
                result = 2;
                if (listener != null) {
                    listener.onImeInstallFinish(7, classPath,
                            sourceThemeFilePath, result);
                }
                return new Pair<Integer, ThemeInfo>(result, ti);
            }

            // Any other extension is replaced and the file is renamed on disk, so /sdcard/a.zip
            // becomes /sdcard/a.it; the rename result is ignored and later steps use the new path.
            File file = new File(sourceThemeFilePath);
            sourceThemeFilePath = sourceThemeFilePath.substring(0, index)
                    + ".it";
            file.renameTo(new File(sourceThemeFilePath));
        }

        ti = ThemeInfoUtils.getSdcardThemeInfo(sourceThemeFilePath);
        if (ti != null) {
            if (!ti.isAndroidPlatform()) {
                result = 3;
            } else {
                int version = ti.isValidVersion();
                if (version == 1) {
                    result = 4;
                } else if (version == -1) {
                    result = 5;
                } else {
                    // An installed copy with a higher version blocks the install; an equal or
                    // lower one is replaced.
                    ThemeInfo old = ThemeInfoUtils.getSdcardThemeInfo(installThemeFileDir
                            + File.separator + ti.getThemeID()
                            + ".it");
                    if (old != null && old.getThemeVersion() > ti.getThemeVersion()) {
                        result = 7;
                    } else {
                        String themeIDFileName = ti.getThemeID() + ".it";
                        // Clears the target name first: afterwards id.it is gone or holds a theme
                        // with that ID, unless a rename there fails.
                        renameToThemeId(installThemeFileDir, ti.getThemeID(),
                                ".it");

                        String dest = installThemeFileDir + File.separator + themeIDFileName;
                        File file = new File(sourceThemeFilePath);
                        String sourceFileDir = file.getParent();
                        destinationThemeFilePath = dest;
                        // Files already in the sdcard skin folder are moved; if that fails, the
                        // destination is deleted and the move is tried once more, falling back to
                        // 255. Files elsewhere are copied, giving 6 on failure.
                        if (sourceFileDir.equalsIgnoreCase(SkinConstants.getSdcardSkinThemeFileDir())) {
                            if (file.renameTo(new File(destinationThemeFilePath))) {
                                result = 0;
                            } else {
                                new File(destinationThemeFilePath).delete();
                                // 如果失败，尝试again
                                if (file.renameTo(new File(destinationThemeFilePath))) {
                                    result = 0;
                                } else {
                                    result = resultCode;
                                }
                            }
                        } else {
                            if (FileUtils.copyFile(sourceThemeFilePath, destinationThemeFilePath,
                                    true)) {
                                result = 0;
                            } else {
                                result = 6;
                            }
                        }
                    }
                }
            }
        }

        // Runs on every path past the extension check, whatever the result; after a successful
        // move the source path no longer exists.
        if (needDelete) {
            FileUtils.deleteFile(new File(sourceThemeFilePath));
        }
        if (listener != null) {
            listener.onImeInstallFinish(7, classPath, destinationThemeFilePath,
                    result);
        }

        return new Pair<Integer, ThemeInfo>(result, ti);
    }


    /** Delete file. */
    public boolean deleteFile(String filePath) {
        return FileUtils.deleteFile(filePath);
    }

    /**
     * Makes path/id+ext hold the theme it is named for. An unreadable or invalid file is deleted.
     * A file holding another ID is parked as .tmp, the slot for its real ID is cleared by
     * recursion, and the file is then moved to that ID's name. Matching IDs, compared
     * case-insensitively, leave the file in place.
     */
    private static void renameToThemeId(String path, String id, String fileExt) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        String themeFile = path + File.separator + id + fileExt;
        File file = new File(themeFile);
        if (file.exists()) {
            ThemeInfo info = ThemeInfoUtils.getSdcardThemeInfo(themeFile);
            if (info == null || info.isInvalid()) {
                file.delete();
            } else if (!id.equalsIgnoreCase(info.getThemeID())) {
                File tempFile = new File(themeFile + ".tmp");
                if (!file.renameTo(tempFile)) {
                    return;
                }
                renameToThemeId(path, info.getThemeID(), fileExt);

                themeFile = path + File.separator + info.getThemeID() + fileExt;
                tempFile.renameTo(new File(themeFile));
            }
        }
    }

    /** Whether skinDirPath holds an installed theme (theme/theme_info.ini). */
    public boolean isInstalled(String skinDirPath) {
        return !TextUtils.isEmpty(skinDirPath)
                && new File(skinDirPath + File.separator + "theme", ThemeInfoUtils.THEME_INFO_FILE).isFile();
    }
}
