package com.iflytek.inputmethod.common.util;

import android.content.Context;

import java.io.File;

/** Where the user's dictionaries, settings and backup/restore temporary files lie. */
public final class ResourceFile {

    private static final String BACKUP_DIR = Environment.getSdcardFlyImePath() + "backup" + File.separator;

    public static final String USER_PHRASE_BACKUP_TEMP = BACKUP_DIR + "userphrase_backup.tmp";
    public static final String USER_PHRASE_RECOVER_TEMP = BACKUP_DIR + "userphrase_recover.tmp";
    public static final String CUSTOM_PHRASE_BACKUP_TEMP = BACKUP_DIR + "customphrase_backup.tmp";
    public static final String CUSTOM_PHRASE_RECOVER_TEMP = BACKUP_DIR + "customphrase_recover.tmp";
    public static final String EMOTICON_BACKUP_TEMP = BACKUP_DIR + "emoticon_backup.tmp";
    public static final String EMOTICON_RECOVER_TEMP = BACKUP_DIR + "emoticon_recover.tmp";
    /** A folder: the doutu resource id is appended. */
    public static final String DOU_TU_RECOVER_TEMP = BACKUP_DIR + "doutu" + File.separator;

    private ResourceFile() {
    }

    private static String dictDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "dict" + File.separator;
    }

    public static String getUserDictFullName(Context context) {
        return dictDir(context) + "user.dic";
    }

    public static String getUserAssociateFullName(Context context) {
        return dictDir(context) + "user_associate.dic";
    }

    public static String getBlackListPath(Context context) {
        return dictDir(context) + "blacklist.dic";
    }

    /** The personal dictionary downloaded from the server, on external storage. */
    public static String getPersonalDictPath() {
        return Environment.getSdcardFlyImePath() + "dicts" + File.separator + "personal.dic";
    }

    /** The user's settings as uploaded for backup: the settings channel's preference file. */
    public static File getUserSettingsFile(Context context) {
        return new File(context.getFilesDir().getParentFile(), "shared_prefs" + File.separator + "preferences.xml");
    }
}
