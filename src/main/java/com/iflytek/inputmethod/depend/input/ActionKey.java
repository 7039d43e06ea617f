/*
 * Names of the intent extras that settings pages read, plus the int values that those extras
 * carry.
 */
package com.iflytek.inputmethod.depend.input;

/**
 * Extra keys and values of the intents that notices and menus send to the settings pages.
 */
public final class ActionKey {

    public static final String INTENT_FROM_NOTIFICATION = "intent_from_notification";
    public static final String IS_OR_NOT_FROM_NOTIFICATION = "is_or_not_from_notification";
    public static final String NOTIFICATION_MSGID = "notification_msgid";
    public static final String NOTIFICATION_SHOWID = "notification_showid";
    public static final String NOTIFICATION_SCENE = "notification_scene";
    public static final String HOTWORD_FROM = "hotword_from";

    /**
     * Five distinct codes, 1 to 5, that name the kind of content a notice came from.
     */
    public static final int NOTIFICATION_FROM_APP = 1;
    public static final int NOTIFICATION_FROM_SKIN = 2;
    public static final int NOTIFICATION_FROM_HOTWORD = 3;
    public static final int NOTIFICATION_FROM_EXP = 4;
    public static final int NOTIFICATION_FROM_PLUGIN = 5;

    /**
     * Two codes that tell whether a hotword page was reached from a notice or from a menu.
     */
    public static final int HOTWORD_FROM_NOTIFY = 1;
    public static final int HOTWORD_FROM_MENU = 2;

    /**
     * Only the constants are meant for use, so the class cannot be instantiated.
     */
    private ActionKey() {
    }
}
